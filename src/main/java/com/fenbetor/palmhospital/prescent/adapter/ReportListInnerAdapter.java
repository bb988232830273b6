/*
 * Binds one report per row of a simple text-and-icon layout, and is used inside each date group of
 * ReportListAdapter. Each row shows the project name. The image hint appears only when the
 * report's inspection type is "3" and the adapter was built with isMerge set.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Report;

import java.util.List;

public class ReportListInnerAdapter extends ListAdapter<Report> {

    private boolean isMerge;
    public ReportListInnerAdapter(Context context, List<Report> mData, boolean isMerge) {
        super(context, mData);
        this.isMerge = isMerge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_simple_right_icon_text, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        TextView textView;
        //医学影像提示
        ImageView medicalImageTip;

        public Holder(View view) {
            textView = (TextView) view.findViewById(R.id.text1);
            medicalImageTip = (ImageView) view.findViewById(R.id.medical_image_tip);
        }

        public void setData(Report report) {
            textView.setText("" + report.getProjectName());
            // Both branches set visibility, so a recycled row never keeps the hint from a previous
            // report.
            if ("3".equals(report.getInspectionType())&&isMerge) {
                medicalImageTip.setVisibility(View.VISIBLE);
            }else{
                medicalImageTip.setVisibility(View.GONE);
            }
        }


    }
}
