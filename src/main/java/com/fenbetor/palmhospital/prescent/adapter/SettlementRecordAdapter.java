/*
 * Shows a list of settlement records. Each row gives the date, hospital, department, doctor and
 * amount behind Chinese field labels. Row views are bound by AFWInjector from the annotated Holder
 * fields. The hospital name comes from HospitalManager's current hospital and is written once,
 * when a row is inflated; the other fields are rewritten on each bind.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.SettlementRecord;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.text.ParseException;
import java.util.List;

/**
 * 缴费记录ListView适配器
 */
public class SettlementRecordAdapter extends ListAdapter<SettlementRecord> {
    public SettlementRecordAdapter(Context context, List<SettlementRecord> pmData){
        super(context, pmData);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Holder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_record_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (Holder)convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    class Holder{
        @AFWInjectView(id = R.id.excute_time)
        TextView excuteTime;
        @AFWInjectView(id = R.id.hospital_name)
        TextView hospitalName;
        @AFWInjectView(id = R.id.outpatient_office_name)
        TextView  outpatientOfficeName;
        @AFWInjectView(id = R.id.doctor_name)
        TextView doctorName;
        @AFWInjectView(id = R.id.money)
        TextView money;

        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
            // Written only in the constructor, so a recycled row keeps the hospital that was
            // current when it was inflated.
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            hospitalName.setText("医院\t:\t" + hospital.getHospitalName());
        }

        public void setData(SettlementRecord settlementRecord) {
            try {
                // The date is converted through DateUtil with the patterns "yyyyMMdd" and "dd日".
                // On ParseException, the raw charge date is shown, so the field is still filled.
                excuteTime.setText("日期\t:\t" + DateUtil.dateFormat2Format(DateUtil.dateNoFormat(settlementRecord.getChargeDate()), "yyyyMMdd", "dd日") );
            } catch (ParseException e) {
                e.printStackTrace();
                excuteTime.setText("日期\t:\t" + settlementRecord.getChargeDate());
            }
            doctorName.setText("医生\t:\t" + settlementRecord.getDoctorName());
            outpatientOfficeName.setText("科室\t:\t" + settlementRecord.getOutpatientOfficeName());

            // The total is shown with two decimals, e.g. "8" as 8.00. Any failure, including a
            // null total, falls back to the raw value, and a null prints as "null".
            try {
                float value = Float.parseFloat(settlementRecord.getTotalCharge());
                money.setText(String.format("%.02f", value));
            } catch (Exception e) {
                e.printStackTrace();
                money.setText(""+ settlementRecord.getTotalCharge());
            }
        }
    }
}
