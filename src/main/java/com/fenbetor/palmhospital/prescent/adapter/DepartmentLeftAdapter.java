/*
 * Backs the left-hand department list. Each row reflects its item's isSelected flag: a selected
 * row gets theme-colored text, a white background and a hidden divider, and any other row gets
 * black text, a grey background and a visible divider. getSelectPosition returns the position
 * recorded the last time a selected item was bound.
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
import com.fenbetor.palmhospital.bean.DepartmentInit;

import java.util.List;

public class DepartmentLeftAdapter extends ListAdapter<DepartmentInit.Department> {

    /**
     * Changes only while rows are bound, so it stays 0 until a selected item is drawn. A selected
     * item that is never bound is never recorded.
     */
    private int selectPosition = 0;

    public DepartmentLeftAdapter(Context context, List<DepartmentInit.Department> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.department_left_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position), position);
        return convertView;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class Holder {
        TextView nameTv;
        View rightLine;
        View view;

        public Holder(View convertView) {
            this.view = convertView;
            nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            rightLine = convertView.findViewById(R.id.right_line);
        }

        public void setData(DepartmentInit.Department data, int position) {
            nameTv.setText(data.getName());

            // Both branches set the divider, text color and background, so recycled rows never
            // carry the previous item's highlight.
            if (data.isSelected()) {
                // Holds the last bound selected row. If several items are flagged selected, the
                // one bound most recently wins.
                selectPosition = position;
                rightLine.setVisibility(View.GONE);
                nameTv.setTextColor(view.getContext().getResources().getColor(R.color.theme_color));
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                rightLine.setVisibility(View.VISIBLE);
                nameTv.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.parseColor("#F6F6F6"));
            }
        }
    }
}
