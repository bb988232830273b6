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
import com.fenbetor.palmhospital.bean.MedicalAlarm;

import java.util.List;

/**
 * 用药记录：某一天的处方列表，每行显示病症与药品数量
 */
public class MedicalRecordThirdAdapter extends ListAdapter<MedicalAlarm.Medical> {

    public MedicalRecordThirdAdapter(Context context, List<MedicalAlarm.Medical> data) {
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
        TextView illnessTxt;
        TextView amountTxt;

        public Holder(LinearLayout row) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            illnessTxt = new TextView(context);
            illnessTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            illnessTxt.setTextColor(Color.parseColor("#333333"));
            illnessTxt.setPadding(padding, padding, padding, padding);
            row.addView(illnessTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            amountTxt = new TextView(context);
            amountTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            amountTxt.setTextColor(Color.parseColor("#959595"));
            amountTxt.setPadding(padding, padding, padding, padding);
            row.addView(amountTxt, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        public void setData(MedicalAlarm.Medical medical) {
            illnessTxt.setText(medical.getIllness() == null ? "" : medical.getIllness());
            amountTxt.setText("数量 " + medical.getAmount());
        }
    }
}
