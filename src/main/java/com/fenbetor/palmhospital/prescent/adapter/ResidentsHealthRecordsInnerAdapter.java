/*
 * Shows one diagnosis detail per row: the diagnosis name, the organization with the kind of visit,
 * and the visit's date or date range. Values come straight from HealthRecord.HealthRecordDetail.
 * Dates are reformatted through DateUtil from yyyyMMdd to MM.dd.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthRecord;

import java.text.ParseException;
import java.util.List;

public class ResidentsHealthRecordsInnerAdapter extends ListAdapter<HealthRecord.HealthRecordDetail> {
    public ResidentsHealthRecordsInnerAdapter(Context context,List<HealthRecord.HealthRecordDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.residents_health_record_inner_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData((HealthRecord.HealthRecordDetail) getItem(position));
        return convertView;
    }

    class Holder {
        TextView itemName;
        TextView itemDate;
        TextView hospitalTxt;

        public Holder(View view) {
            itemName = (TextView) view.findViewById(R.id.item_name);
            itemDate = (TextView) view.findViewById(R.id.item_date);
            hospitalTxt = (TextView) view.findViewById(R.id.hospital_txt);
        }

        public void setData(HealthRecord.HealthRecordDetail healthRecordDetail) {
            // A null or empty diagnosis name is replaced by the fixed placeholder text instead of
            // being left blank.
            itemName.setText(CharacterUtil.isNullOrEmpty(healthRecordDetail.getDiagnosisDiseaseName())?"诊断名称":healthRecordDetail.getDiagnosisDiseaseName());//诊断名称
            // A jiuzhen code of "1" selects the first visit-kind label; any other value, null
            // included, selects the second.
            hospitalTxt.setText(healthRecordDetail.getOrganizationName()+" | "+("1".equals(healthRecordDetail.getJiuzhenCode())?"门急诊":"住院"));//机构名称 + 门急诊，住院（1为门急诊）
            try {
                // Equal start and end dates give one MM.dd value. Otherwise both are shown joined
                // by "~", so a visit over several days reads as start~end.
                if (healthRecordDetail.getJiuzhenDate().equals(healthRecordDetail.getJiuzhenEndDate())) {
                    itemDate.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenDate()), "yyyyMMdd", "MM.dd"));
                }else{
                    itemDate.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenDate()), "yyyyMMdd", "MM.dd")+"~"+
                            DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenEndDate()), "yyyyMMdd", "MM.dd"));
                }
            } catch (ParseException e) {
                // Clearing the text on failure keeps a recycled row from showing the previous
                // item's date.
                e.printStackTrace();
                itemDate.setText("");
            }
        }


    }
}
