package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.bean.HealthEduDoctor;

import java.util.List;

/**
 * 健康宣教-医护人员列表：姓名 + 职称
 */
public class HealthEduDoctorsAdapter extends ListAdapter<HealthEduDoctor> {

    public HealthEduDoctorsAdapter(Context context, List<HealthEduDoctor> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = row;
            convertView.setTag(new Holder(row));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        TextView nameTxt;
        TextView titleTxt;

        public Holder(LinearLayout row) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            nameTxt = new TextView(context);
            nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            nameTxt.setTextColor(Color.parseColor("#333333"));
            nameTxt.setPadding(padding, padding, padding, padding);
            row.addView(nameTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            titleTxt = new TextView(context);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleTxt.setTextColor(Color.parseColor("#959595"));
            titleTxt.setPadding(padding, padding, padding, padding);
            row.addView(titleTxt, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        public void setData(HealthEduDoctor doctor) {
            nameTxt.setText(doctor.getName() == null ? "" : doctor.getName());
            titleTxt.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
        }
    }
}
