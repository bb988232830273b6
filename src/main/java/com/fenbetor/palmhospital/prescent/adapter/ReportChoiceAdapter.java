/*
 * Lists report project names as choices. The entry at the index fixed at construction is
 * highlighted with an underline and the theme color. getView passes each row's name and position
 * to Holder.setData, which compares the position with that index.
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
import com.fenbetor.palmhospital.bean.Report;

import java.util.List;

public class ReportChoiceAdapter extends ListAdapter<Report> {

    private int currentIndex;

    public ReportChoiceAdapter(Context context, List<Report> list, int currentIndex) {
        super(context, list);
        this.currentIndex = currentIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ask_auto_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData("" + getItem(position).getProjectName(), position);
        return convertView;
    }


    class Holder {

        TextView labelTxt;

        View line_view;

        public Holder(View view) {
            line_view = view.findViewById(R.id.line_view);
            labelTxt = (TextView) view.findViewById(R.id.label_txt);
        }

        public void setData(String label, int index) {
            labelTxt.setText("" + label);
            // Both branches set the line and the text color, which resets recycled rows. INVISIBLE
            // keeps the line's height, so highlighted and plain rows are the same size. With
            // currentIndex 2, only the third row is highlighted; an index outside the list
            // highlights none.
            if (index == currentIndex) {
                line_view.setVisibility(View.VISIBLE);
                labelTxt.setTextColor(labelTxt.getResources().getColor(R.color.theme_color));
            } else {
                line_view.setVisibility(View.INVISIBLE);
                labelTxt.setTextColor(Color.parseColor("#959595"));
            }
        }
    }
}
