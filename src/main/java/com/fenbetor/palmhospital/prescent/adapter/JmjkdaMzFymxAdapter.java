/*
 * Shows fee rows, each with a project name, price over count, and a total with a currency sign.
 * Only the first row shows the header layout. getView reuses each row's Holder, whose annotated
 * view fields AFWInjector fills from the row root. setData casts each item to HealthJsjl and
 * strips minus signs from the amounts.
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
import com.fenbetor.palmhospital.bean.healthdoc.HealthJsjl;

import java.util.List;

/**
 * 费用明细
 */

public class JmjkdaMzFymxAdapter extends ListAdapter<Health> {

    public JmjkdaMzFymxAdapter(Context context, List<Health> strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.health_record_fyxx, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position), position);
        return convertView;
    }

    class Holder {

        /**
         * The header block appears only at position 0 and acts as the table's column heading.
         */
        @AFWInjectView(id = R.id.head_des_layout)
        LinearLayout headDesLayout;
        @AFWInjectView(id = R.id.fy_name_txt)
        TextView fyNameTxt;
        @AFWInjectView(id = R.id.fy_num_txt)
        TextView fyNumTxt;
        @AFWInjectView(id = R.id.fy_acc_txt)
        TextView fyAccTxt;

        public Holder(View root) {
            // The annotated fields must be filled here before setData uses them.
            AFWInjector.getInstance().injectView(this, root);
        }

        public void setData(Health health, int position) {
            HealthJsjl jsjl = (HealthJsjl)health;
            // Both branches set visibility because recycled rows may still hold the state from
            // their previous position.
            if(position==0){
                headDesLayout.setVisibility(View.VISIBLE);
            }else{
                headDesLayout.setVisibility(View.GONE);
            }
            fyNameTxt.setText("" + jsjl.getProjectName());
            // Every "-" is removed, so "-12.00" and "-2" show as "12.00/2"; the signs of the price
            // and count are not shown.
            fyNumTxt.setText(jsjl.getPrice().replace("-","") + "/" + jsjl.getCount().replace("-",""));
            // The total also loses its minus sign and gets a "￥" prefix, so "-24.00" shows as
            // "￥24.00".
            fyAccTxt.setText("￥" + jsjl.getTotalFee().replace("-",""));
        }

    }
}
