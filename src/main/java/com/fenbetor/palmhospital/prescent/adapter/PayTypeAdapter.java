/*
 * Shows the available payment types, each with an icon, a platform name and a selection mark. On
 * every bind the item's init is called first, and then its icon and name are read. The selected
 * row gets a visible mark, a highlight background and themed text. Every other row is reset to a
 * hidden mark, a white background and black text.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.PayType;

import java.util.List;

public class PayTypeAdapter extends ListAdapter<PayType> {

	public PayTypeAdapter(Context context, List<PayType> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_type_list_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}
		((Holder) convertView.getTag()).setData(getItem(position));
		return convertView;
	}

	class Holder {
		/**
		 * Every holder reads the shared ResourceHelper instance.
		 */
		ResourceHelper resHelper = ResourceHelper.getInstance();
		ImageView typeIcon;
		TextView typeTxt;
		ImageView selectIcon;
		/**
		 * The row view is kept so setData can change its background colour.
		 */
		View view;

		public Holder(View view) {
			this.view = view;
			typeIcon = (ImageView) view.findViewById(R.id.type_icon);
			typeTxt = (TextView) view.findViewById(R.id.type_txt);
			selectIcon = (ImageView) view.findViewById(R.id.select_icon);
		}


		public void setData(PayType item) {
			// init runs before getIcon and getPayPlatformName are read, on every bind.
			item.init();
			// The icon value is resolved to a drawable resource id through ResourceHelper.
			typeIcon.setImageResource(resHelper.getResourceId(
					ResourceHelper.mDrawable, item.getIcon()));
			typeTxt.setText(item.getPayPlatformName());
			// Both branches set the mark, background and text colour, because a recycled row would
			// otherwise keep the previous item's look.
			if (item.isSelected()) {
				selectIcon.setVisibility(View.VISIBLE);
				view.setBackgroundColor(context.getResources().getColor(R.color.pay_select));
				typeTxt.setTextColor(context.getResources().getColor(R.color.theme_color));
			} else {
				selectIcon.setVisibility(View.INVISIBLE);
				view.setBackgroundColor(Color.WHITE);
				typeTxt.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
	}
}
