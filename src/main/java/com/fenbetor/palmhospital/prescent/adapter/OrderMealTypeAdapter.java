/*
 * Shows meal categories as text rows and highlights the selected one with a visible line and the
 * theme colour. Each bind sets both the line visibility and the text colour, so a recycled row
 * never keeps another item's highlight.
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
import com.fenbetor.palmhospital.bean.OrderMealType;

import java.util.List;

public class OrderMealTypeAdapter extends ListAdapter<OrderMealType> {

	public OrderMealTypeAdapter(Context context, List<OrderMealType> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ask_auto_listview_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}
		((Holder) convertView.getTag()).setData(getItem(position));
		return convertView;
	}

	class Holder {

		TextView labelTxt;
		View lineView;

		public Holder(View view) {
			labelTxt = (TextView) view.findViewById(R.id.label_txt);
			lineView = (View) view.findViewById(R.id.line_view);
		}

		public void setData(OrderMealType item) {
			labelTxt.setText(""+item.getName());
			if (item.isSelected()) {
				lineView.setVisibility(View.VISIBLE);
				// The theme colour is read from the label's own resources.
				labelTxt.setTextColor(labelTxt.getResources().getColor(R.color.theme_color));
			} else {
				// INVISIBLE rather than GONE keeps the line's space reserved, so the row layout
				// does not shift when the selection changes.
				lineView.setVisibility(View.INVISIBLE);
				labelTxt.setTextColor(Color.parseColor("#333333"));
			}

		}
	}
}
