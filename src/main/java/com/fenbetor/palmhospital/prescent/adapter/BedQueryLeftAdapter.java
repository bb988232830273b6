/*
 * Renders QueryBed entries as office-name rows and highlights the one whose selected flag is set.
 * getView reuses a recycled row together with its tagged Holder, whose fields AFWInjector fills
 * from the annotated ids. setData then picks the underline and text colour from the flag on every
 * bind, so a recycled row never keeps an old highlight.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.QueryBed;

import java.util.List;

public class BedQueryLeftAdapter extends ListAdapter<QueryBed> {
	/**
	 * Holds the same context passed to super; setData uses it to read the theme colour.
	 */
	private Context mContext;

	public BedQueryLeftAdapter(Context context, List<QueryBed> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.ask_auto_listview_item, viewGroup, false);
			view.setTag(new Holder(view));
		}
		((Holder) view.getTag()).setData(getItem(position));
		return view;
	}

	class Holder {
		@AFWInjectView(id = R.id.label_txt)
		TextView label_txt;
		@AFWInjectView(id = R.id.line_view)
		View lineView;

		public Holder(View view) {
			// Fills label_txt and lineView from their annotation ids; setData needs both set
			// before it runs.
			AFWInjector.getInstance().injectView(this, view);
		}

		public void setData(QueryBed center) {
			// A selected row shows the underline in the theme colour. Other rows make the line
			// INVISIBLE rather than GONE, so the row keeps its height either way.
			if (center.isSelected()) {
				lineView.setVisibility(View.VISIBLE);
				label_txt.setTextColor(mContext.getResources().getColor(
						R.color.theme_color));
			} else {
				lineView.setVisibility(View.INVISIBLE);
				label_txt.setTextColor(Color.parseColor("#333333"));
			}
			label_txt.setText(center.getOfficeName() + "");
		}
	}

}
