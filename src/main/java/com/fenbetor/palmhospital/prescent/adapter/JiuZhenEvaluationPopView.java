/*
 * Lists selectable dates, one label per DateGrid, and highlights the row whose position equals the
 * index given at construction. Each row shows its date reformatted to a dotted year.month.day
 * form. The highlighted row shows its underline view and the theme colour, and every other row
 * hides the line and uses grey.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;

import java.text.ParseException;
import java.util.List;

/**
 * 就诊评价日期选择列表
 */

public class JiuZhenEvaluationPopView extends ListAdapter<DateGrid> {

    /**
     * Position of the highlighted row; it is set only in the constructor, so a new selection needs
     * a new adapter.
     */
    private int timeIndex;

    public JiuZhenEvaluationPopView(Context context, List<DateGrid> dateGrids, int currentIndex) {
        super(context, dateGrids);
        timeIndex = currentIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ask_auto_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position),position);

        return convertView;
    }

    class Holder {

        View line_view;
        TextView labelTxt;

        public Holder(View root) {
            line_view = (View) root.findViewById(R.id.line_view);
            labelTxt = (TextView) root.findViewById(R.id.label_txt);
        }

        public void setData(DateGrid dateGrid,int position) {
            try {
                // dateNoFormat's result must start with eight yyyyMMdd digits; only those are
                // reformatted to yyyy.MM.dd, and the rest is dropped.
                labelTxt.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(dateGrid.getDate()).substring(0, 8),"yyyyMMdd","yyyy.MM.dd"));
            } catch (ParseException e) {
                e.printStackTrace();
                // If the date cannot be parsed, the row shows an empty label instead of stale text
                // from a recycled view.
                labelTxt.setText("");
            }
            if(position==timeIndex){
                line_view.setVisibility(View.VISIBLE);
                labelTxt.setTextColor(labelTxt.getResources().getColor(R.color.theme_color));
            }else{
                // INVISIBLE rather than GONE keeps the line's space, so selected and unselected
                // rows stay the same height.
                line_view.setVisibility(View.INVISIBLE);
                labelTxt.setTextColor(Color.parseColor("#959595"));
            }
        }

    }
}
