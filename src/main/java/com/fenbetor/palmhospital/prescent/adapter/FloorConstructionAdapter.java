/*
 * Renders building constructions as name rows and highlights the ones whose item reports
 * isSelected(). Selection lives only in the items, so moving the highlight means changing the
 * items' flags and redrawing the list.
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
import com.fenbetor.palmhospital.bean.FloorGuide;

import java.util.List;

public class FloorConstructionAdapter extends ListAdapter<FloorGuide.Construction> {

    public FloorConstructionAdapter(Context context, List<FloorGuide.Construction> list) {
        super(context, list);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.floor_guide_construction_item_view, viewGroup, false);
            view.setTag(new Holder(view));
        }
        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i));
        return view;
    }

    class Holder {

        View view;
        TextView nameTv;

        public Holder(View view) {
            this.view = view;
            this.nameTv = (TextView) view.findViewById(R.id.name_tv);
        }

        public void setData(FloorGuide.Construction item) {
            // A null name shows as the text "null" because of the "" + prefix.
            this.nameTv.setText("" + item.getName());

            if (item.isSelected()) {
                // Selected rows get the drawable background and white text.
                view.setBackgroundResource(R.drawable.week_date_bg);
                this.nameTv.setTextColor(Color.WHITE);
            } else {
                // Resource id 0 removes the background, which clears a highlight a recycled row
                // may still carry from a selected item.
                view.setBackgroundResource(0);
                this.nameTv.setTextColor(Color.parseColor("#959595"));
            }

        }
    }
}
