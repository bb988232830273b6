/*
 * Lists second-level category names and marks the one equal to the key given at construction with
 * a check icon and a highlight background. Holder looks up its views once per inflated row, and
 * setData restyles the row on every bind.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;

import java.util.List;

public class PriceQuerySecondCategoryAdapter extends ListAdapter<String> {

    private String secondKey;

    public PriceQuerySecondCategoryAdapter(Context context, List<String> category, String secondKey) {
        super(context, category);
        this.secondKey = secondKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.price_query_second_category_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        TextView mName;
        ImageView mSelect;
        View view;

        public Holder(View view) {
            this.view = view;
            mName = (TextView) view.findViewById(R.id.medical_name);
            mSelect = (ImageView) view.findViewById(R.id.select_flag);
        }

        public void setData(String text) {
            mName.setText(""+text);
            // TextUtils.equals treats two nulls as equal, so a null entry matches a null key. Both
            // branches set the icon and the background, which clears styling left over from a
            // recycled row.
            if (TextUtils.equals(text, secondKey)) {
                mSelect.setVisibility(View.VISIBLE);
                view.setBackgroundColor(context.getResources().getColor(R.color.pay_select));
            } else {
                mSelect.setVisibility(View.GONE);
                view.setBackgroundColor(Color.WHITE);
            }
        }
    }

}
