/*
 * Lists strings in a popup. The row at the index given to the constructor is highlighted with a
 * visible underline view and the theme colour, and the other rows get a hidden line and grey text.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;

import java.util.List;

public class HospitalChoicePopAdapter extends ListAdapter<String> {

    /**
     * Index of the highlighted row, set only by the constructor. A value outside the list range
     * highlights no row.
     */
    private int timeIndex;

    public HospitalChoicePopAdapter(Context context, List<String> data,int timeIndex) {
        super(context, data);
        this.timeIndex=timeIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ask_auto_listview_item, parent, false);
            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position),position);
        return convertView;
    }

    class Holder {
        View line_view;
        TextView labelTxt;

        public Holder(View view) {
            this.line_view = view.findViewById(R.id.line_view);
            this.labelTxt = (TextView) view.findViewById(R.id.label_txt);
        }

        public void setData(String hospital_Name,int index) {
            this.labelTxt.setText(hospital_Name);
            // Both branches set the line and the colour, so a reused row never keeps the highlight
            // of the row it showed before.
            if (index==timeIndex){
                line_view.setVisibility(View.VISIBLE);
                labelTxt.setTextColor(labelTxt.getResources().getColor(R.color.theme_color));
            }else {
                line_view.setVisibility(View.INVISIBLE);
                labelTxt.setTextColor(Color.parseColor("#959595"));
            }
        }
    }
}
