/*
 * Shows medication rows with name, type, usage and quantity columns under a header that only the
 * first row displays. Each row's Holder has its views filled by AFWInjector and is reused through
 * the row tag. setData chooses its getters by item type, HealthMzYy or HealthZyYy. The two types
 * fill the same four views from different fields.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzYy;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyYy;

import java.util.List;

/**
 * 用药记录
 */

public class JmjkdaMzYyAdapter extends ListAdapter<Health> {

    public JmjkdaMzYyAdapter(Context context, List<Health> strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.health_record_yyjl, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position), position);
        return convertView;
    }

    class Holder {

        @AFWInjectView(id = R.id.head_des_layout)
        LinearLayout headDesLayout;
        @AFWInjectView(id = R.id.yp_name_txt)
        TextView ypNameTxt;
        @AFWInjectView(id = R.id.yp_type_txt)
        TextView ypTypeTxt;
        @AFWInjectView(id = R.id.yp_usage_txt)
        TextView ypUsageTxt;
        @AFWInjectView(id = R.id.yp_num_txt)
        TextView ypNumTxt;

        public Holder(View root) {
            AFWInjector.getInstance().injectView(this, root);
        }

        public void setData(Health health, int position) {
            // Visibility is set both ways so a recycled row loses a header it showed at position
            // 0.
            if (position == 0) {
                headDesLayout.setVisibility(View.VISIBLE);
            } else {
                headDesLayout.setVisibility(View.GONE);
            }
            // Any item that is not HealthMzYy is cast to HealthZyYy, so the list may hold only
            // these two types.
            if(health instanceof HealthMzYy) {
                HealthMzYy healthMzYy = (HealthMzYy)health;
                ypNameTxt.setText("" + healthMzYy.getMedicineName());
                ypTypeTxt.setText("" + healthMzYy.getMedicineTypeName());
                // Dose and units are joined with no separator, so "0.5" and "g" show as "0.5g".
                // Without the "" prefix used elsewhere, two null values show as "nullnull".
                ypUsageTxt.setText(healthMzYy.getMedUseDose() + healthMzYy.getTotalUnits());
                ypNumTxt.setText("" + healthMzYy.getMedSpecifications());
            }else{
                HealthZyYy healthZyYy = (HealthZyYy)health;
                // This branch fills the name and type columns from class-name fields instead of
                // the medicine-name fields.
                ypNameTxt.setText("" + healthZyYy.getYaowuClassName());
                ypTypeTxt.setText("" + healthZyYy.getChineseMedClassName());
                ypUsageTxt.setText(healthZyYy.getMedUseDose() + healthZyYy.getMedUseUnit());
                // The quantity column shows specification over total dose, such as "10mg/30",
                // instead of the specification alone.
                ypNumTxt.setText(healthZyYy.getMedSpecifications() + "/" + healthZyYy.getMedUseTotalDose());
            }
        }

    }
}
