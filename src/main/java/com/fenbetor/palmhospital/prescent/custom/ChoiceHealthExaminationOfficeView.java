/*
 * Shows a popup list of offices in a PopupWindow as soon as the object is constructed,
 * highlighting the selected office and reporting a tap through itemClick. The caller's officeList
 * maps are shared with InnerAdapter and changed in place. Each map needs an "office" value for the
 * label and a Boolean "selected" flag. Opening the popup dims the activity to 0.3 alpha, and the
 * dismiss listener sets it back to 1.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * 选择科室的空间
 */
public class ChoiceHealthExaminationOfficeView {

	private BaseActivity context;
	private PopupWindow popWindow;
	private InnerAdapter mAdapter;
	private ListView listView;
	private View rootView;
	private List<Map<String, Object>> officeList;

	public ChoiceHealthExaminationOfficeView(BaseActivity context, List<Map<String, Object>> officeList) {
		this.context = context;

		this.rootView = LayoutInflater.from(context).inflate(R.layout.choice_pop_view, null);
		this.rootView.setBackgroundResource(R.drawable.medical_popup_bg);
		this.officeList = officeList;
		this.listView = (ListView) this.rootView.findViewById(R.id.listview);
		mAdapter = new InnerAdapter(this.context, this.officeList);
		listView.setAdapter(mAdapter);
		// Scrolls to the first entry whose "selected" is true, or to 0 when none is. Each map must
		// hold a Boolean under that key, since the value is cast and unboxed.
		int index = 0;
		for (int i = 0; i < this.officeList.size(); i++) {
			if ((Boolean) this.officeList.get(i).get("selected")) {
				index = i;
				break;
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Rewrites every flag so only the tapped position stays selected, then calls the
				// hook before closing the popup.
				for (int i = 0; i < ChoiceHealthExaminationOfficeView.this.officeList.size(); i++) {
					ChoiceHealthExaminationOfficeView.this.officeList.get(i).put("selected", i == pos);
				}
				itemClick(pos);
				popWindow.dismiss();
			}
		});

		listView.setSelection(index);

		popWindow = new PopupWindow(this.rootView);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());

		this.context.backgroundAlpha(0.3f);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				ChoiceHealthExaminationOfficeView.this.context.backgroundAlpha(1f);
			}
		});

		int[] location = new int[2];

		this.rootView.getLocationOnScreen(location);

		DensityUtil.getDisplayPoint(this.context);
		// measure(0, 0) measures with unspecified size, so getMeasuredHeight gives the inflated
		// layout's natural height, which is used as the per-row height below.
		this.rootView.measure(0, 0);

		popWindow.setWidth(DensityUtil.getWidth(this.context, 320));

		// Shows up to 6 rows: 3 offices give 3 × the measured height, 10 give 6 ×, and the
		// remaining entries are reached by scrolling.
		popWindow.setHeight((this.officeList.size() >= 6 ? 6 : this.officeList.size()) * this.rootView.getMeasuredHeight());
		popWindow.showAtLocation(this.context.getRootView(), Gravity.LEFT | Gravity.TOP, 15, DensityUtil.getHeight(
			this.context, 140));

	}

	/**
	 * Empty hook called with the tapped position after the flags are updated and before dismissal;
	 * override it to act on the choice.
	 */
	public void itemClick(int pos) {

	}

	public class InnerAdapter extends ListAdapter<Map<String, Object>> {

		public InnerAdapter(Context context, List<Map<String, Object>> datas) {
			super(context, datas);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View reuseView = null;
			if (convertView == null) {
				reuseView = LayoutInflater.from(context).inflate(R.layout.ask_auto_listview_item, parent, false);
				reuseView.setTag(new Holder(reuseView));
			} else {
				reuseView = convertView;
			}
			Holder holder = (Holder) reuseView.getTag();
			holder.setData((Map<String, Object>) getItem(position));
			return reuseView;
		}

		class Holder {

			@AFWInjectView(id = R.id.line_view)
			View line_view;
			@AFWInjectView(id = R.id.label_txt)
			TextView labelTxt;

			/**
			 * AFWInjector fills the annotated fields from v, so they can be used only after this
			 * call; the row styling below is applied once per inflated view.
			 */
			public Holder(View v) {
				AFWInjector.getInstance().injectView(this, v);

				line_view.setVisibility(View.GONE);
				labelTxt.setGravity(Gravity.CENTER);
				labelTxt.setPadding(6, DensityUtil.dip2px(context, 8), 6, DensityUtil.dip2px(context, 8));

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelTxt.getLayoutParams();
				params.setMargins(DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 4), DensityUtil.dip2px(
					context, 8), DensityUtil.dip2px(context, 4));
				labelTxt.setLayoutParams(params);
			}

			@SuppressWarnings("deprecation")
			public void setData(Map<String, Object> data) {
				labelTxt.setText(data.get("office") + "");

				if ((Boolean) data.get("selected")) {
					labelTxt.setTextColor(Color.parseColor("#459660"));
					labelTxt.setBackgroundResource(R.drawable.medical_popupw_tv_bg);
				} else {
					labelTxt.setTextColor(Color.parseColor("#959595"));
					labelTxt.setBackgroundDrawable(null);
				}
			}
		}
	}
}
