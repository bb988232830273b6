/*
 * Department list with single selection built on BaseListAdapter. getView takes the view from the
 * base getView and attaches a click listener. A click clears isSelected on every item, marks the
 * clicked one, reports it to the base class's listener and redraws the list. setItemView styles
 * each row from its item's isSelected flag.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.BaseListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceItemEntity;

import java.util.List;

public class DepartmentListAdapter extends BaseListAdapter<DepartmentIntroduceItemEntity> {
    public DepartmentListAdapter(Context context, List<DepartmentIntroduceItemEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A new listener is attached on every getView call and captures that call's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered a click does nothing, and the selection does not
                // change either.
                if(listener!=null){
                    // Clearing every item first leaves exactly the clicked one selected. For
                    // example, tapping row 2 after row 0 leaves only row 2 flagged.
                    for (DepartmentIntroduceItemEntity data : mData) {
                        data.setSelected(false);
                    }
                    mData.get(position).setSelected(true);
                    listener.onItemClick(position,mData.get(position));
                    // Triggers a redraw so every row repaints its highlight from the new flags.
                    notifyDataSetChanged();
                }
            }
        });

        return view ;
    }

    @Override
    protected View setItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.department_left_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        DepartmentIntroduceItemEntity data = mData.get(position);
        Holder holder = (Holder) convertView.getTag();
        holder.nameTv.setText(data.getName());

        // Both branches reset the divider, text color and background, so a recycled row never
        // keeps an old highlight.
        if (data.isSelected()) {
            holder.rightLine.setVisibility(View.GONE);
            holder.nameTv.setTextColor(convertView.getContext().getResources().getColor(R.color.theme_color));
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.nameTv.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }

        return convertView;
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
    }
}
