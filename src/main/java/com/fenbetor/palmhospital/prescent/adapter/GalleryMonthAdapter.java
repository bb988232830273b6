/*
 * Shows one cell per DateGrid with its year, month, record count and a fixed label. A cell is
 * inflated only when none is recycled, and it is rebound through the Holder kept in its tag.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;

import java.util.List;

public class GalleryMonthAdapter extends ListAdapter<DateGrid> {

    public GalleryMonthAdapter(Context context, List<DateGrid> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_amount_item, viewGroup, false);

            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i));

        return view;
    }

    class Holder {
        TextView yearTxt;
        TextView monthTxt;
        TextView amountTxt;
        TextView typeTxt;

        public Holder(View view) {
            yearTxt = (TextView) view.findViewById(R.id.year);
            monthTxt = (TextView) view.findViewById(R.id.month);
            amountTxt = (TextView) view.findViewById(R.id.amount);
            typeTxt = (TextView) view.findViewById(R.id.type_txt);
        }

        public void setData(DateGrid item) {

            // Suffixes are appended to the raw values; an amount of 5 shows "5条".
            yearTxt.setText(item.getYear() + "年");
            // The month is passed as is, without the "" + prefix used for the other fields.
            monthTxt.setText(item.getMonth());
            amountTxt.setText(item.getAmount() + "条");
            // This label is the same constant for every cell.
            typeTxt.setText("记录");

        }
    }
}
