/*
 * Shows health records, each outer row giving a year and month from the record's visit date. Each
 * row also embeds a ListView that lists the record's details through
 * ResidentsHealthRecordsInnerAdapter. Each Holder owns a detail list, which it refills in place on
 * every bind before notifying the inner adapter that shares it. A tap on an inner entry passes the
 * tapped detail to itemClick, which is empty here for subclasses to override.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthRecord;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ResidentsHealthRecordsAdapter extends ListAdapter<HealthRecord> {

    public ResidentsHealthRecordsAdapter(Context context, List<HealthRecord> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.residents_health_records_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData((HealthRecord) getItem(position));
        return convertView;
    }

    class Holder {
        //日期
        @AFWInjectView(id = R.id.tv_year)
        private TextView tvYear;
        //月份
        @AFWInjectView(id = R.id.tv_month)
        private TextView tvMonth;

        @AFWInjectView(id = R.id.listview)
        private ListView listview;

        private HealthRecord record;

        private ResidentsHealthRecordsInnerAdapter mAdapter;

        /**
         * Shared by reference with the inner adapter, so clearing and refilling it here is what
         * updates the inner list.
         */
        private List<HealthRecord.HealthRecordDetail> reportList = new ArrayList<HealthRecord.HealthRecordDetail>();

        public Holder(View view) {
            // Injection has to run before listview is used below.
            AFWInjector.getInstance().injectView(this, view);
            mAdapter = new ResidentsHealthRecordsInnerAdapter(view.getContext(),reportList);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks the detail up in the current list, so the tap matches what this row
                    // shows now.
                    itemClick(reportList.get(position));
                }
            });
        }

        public void setData(HealthRecord record) {
            this.record = record;
            reportList.clear();
            reportList.addAll(record.getList());
            mAdapter.notifyDataSetChanged();
            try {
                // The visit date is normalized by dateNoFormat and read with the pattern yyyyMM,
                // then split: the first four digits become the year text and the last two the
                // month text. On ParseException neither text is updated.
                tvYear.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(record.getSeeDoctorDate()),"yyyyMM", "yyyy"));
                tvMonth.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(record.getSeeDoctorDate()),"yyyyMM", "MM"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Empty hook for subclasses; it receives the detail that was tapped.
     */
    public void itemClick(HealthRecord.HealthRecordDetail healthRecordDetail){

    }
}
