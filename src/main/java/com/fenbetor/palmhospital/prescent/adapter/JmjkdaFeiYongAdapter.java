/*
 * Shows cost lines in four columns: item name, unit price, amount and total. getView reuses each
 * row's Holder, and setData fills the columns from one HealthRecordFeiYong. Prices and totals
 * arrive as text and are reformatted to two decimals.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthRecordFeiYong;

import java.util.List;

/**
 * Rows map one-to-one to the list's HealthRecordFeiYong entries.
 */
public class JmjkdaFeiYongAdapter extends ListAdapter<HealthRecordFeiYong> {

    public JmjkdaFeiYongAdapter(Context context, List<HealthRecordFeiYong> strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jmjkda_feiyong_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position));
        return convertView;
    }

    class Holder {

        TextView itemTxt1;
        TextView itemTxt2;
        TextView itemTxt3;
        TextView itemTxt4;

        public Holder(View root) {
            itemTxt1 = (TextView) root.findViewById(R.id.item_txt1);
            itemTxt2 = (TextView) root.findViewById(R.id.item_txt2);
            itemTxt3 = (TextView) root.findViewById(R.id.item_txt3);
            itemTxt4 = (TextView) root.findViewById(R.id.item_txt4);
        }

        public void setData(HealthRecordFeiYong healthRecordFeiYong) {

            // Concatenating with "" shows a null name as the text "null" rather than failing.
            itemTxt1.setText("" + healthRecordFeiYong.getItemName());
            // getUnitPrice must be numeric text; "12.5" is parsed and printed as "12.50".
            itemTxt2.setText(String.format("%.02f", Float.parseFloat(healthRecordFeiYong.getUnitPrice())));
            // Amount is shown as given, with no number formatting.
            itemTxt3.setText(healthRecordFeiYong.getAmount()+"");
            // Same two-decimal rule as the unit price; "30" becomes "30.00".
            itemTxt4.setText(String.format("%.02f", Float.parseFloat(healthRecordFeiYong.getTotal())));

        }

    }
}
