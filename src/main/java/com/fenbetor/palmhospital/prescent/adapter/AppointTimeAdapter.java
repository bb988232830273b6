/*
 * Lists appointment time slots in reusable rows, with a ViewHolder cached as each view's tag.
 * setData applies a digital font and a label chosen by AppointController.getGhyylx. It then
 * applies hospital-specific remaining-count and wait-number displays, a time range or wait time,
 * and timeline decorations driven by position and the "pm" flag. Touching text3 reports the
 * holder's current position through the callback given to the constructor.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointTime;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.List;

public class AppointTimeAdapter extends ListAdapter<AppointTime> {

	/**
	 * Called with the tapped row's position on every touch of text3. No double-click check is
	 * applied, and it must be non-null.
	 */
	private CallBackInterface<Integer> mCppointClick;

	public AppointTimeAdapter(Context context, List<AppointTime> items,
			CallBackInterface<Integer> call_back) {
		super(context, items);
		this.mCppointClick = call_back;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.appoint_time_listview_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Rebinding on every call overwrites the state left in a recycled row.
		holder.setData(position, getItem(position));

		return convertView;
	}

	class ViewHolder {

		// 剩余可预约数
		@AFWInjectView(id = R.id.tv_remaining_amount)
		public TextView remainingViewCount;
		@AFWInjectView(id = R.id.wait_num_remaining)
		public LinearLayout remainingView;

		// 等待时间
		@AFWInjectView(id = R.id.text1)
		public TextView text1;
		// 等待人数
		@AFWInjectView(id = R.id.text2)
		public TextView text2;
		// 挂号/预约
		@AFWInjectView(id = R.id.text3)
		public TextView text3;
		// 时间区间
		@AFWInjectView(id = R.id.text4)
		public TextView text4;

		@AFWInjectView(id = R.id.view_above)
		public View view_above;
		@AFWInjectView(id = R.id.view_below)
		public View view_below;
		@AFWInjectView(id = R.id.view_fill)
		public View view_fill;
		@AFWInjectView(id = R.id.iv_ampm)
		public ImageView iv_ampm;
		@AFWInjectView(id = R.id.limit_txt)
		public TextView limitTxt;
		@AFWInjectView(id = R.id.wait_num_layout)
		public LinearLayout waitNumLayout;

		/**
		 * Updated by setData. The text3 listener reads it at touch time, so it reports the row as
		 * currently bound.
		 */
		private int position = 0;

		public ViewHolder(View convertView) {
			AFWInjector.getInstance().injectView(this, convertView);

			text3.setOnTouchListener(new OnTouchListenerImp(text3,
					new CallBackInterface<View>() {

						@Override
						public void callBack(View v) {
							mCppointClick.callBack(position);
						}
					}));
		}

		public void setData(int position, AppointTime bean) {
			// The typeface is loaded from assets on every bind. createFromAsset throws when
			// fonts/DS-DIGII.TTF is missing from the assets.
			Typeface typeFace = Typeface.createFromAsset(
					context.getAssets(), "fonts/DS-DIGII.TTF");
			text1.setTypeface(typeFace);
			text4.setTypeface(typeFace);

			// A ghyylx of "G" selects one label and any other value selects the other. A null
			// value throws.
			text3.setText(AppointController.getGhyylx().equals("G") ? "\u6302\u53f7"
					: "\u9884\u7ea6");

			// 剩余可预约数，仅指定医院预约时显示
			if ("130000".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())
					&& AppointController.getGhyylx().equals("Y")) {
				remainingView.setVisibility(View.VISIBLE);
				remainingViewCount.setText(bean.getHysl00());
			} else {
				remainingView.setVisibility(View.GONE);
			}

			// Hospital 510101 shows the current and limit numbers. Elsewhere the wait number is
			// zero-padded to two digits, so "5" becomes "05" and "123" stays "123". A non-numeric
			// value such as "A5" fails parsing and is shown raw by the catch.
			if ("510101".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				waitNumLayout.setVisibility(View.VISIBLE);
				text2.setText(bean.getCurrentNumber() + "");
				limitTxt.setText(bean.getLimitNumber() + "");
			} else {
				limitTxt.setText("\u5019\u8bca\u53f7");
				if (CharacterUtil.isNullOrEmpty(bean.getWaitNumber())) {
					waitNumLayout.setVisibility(View.GONE);
				} else {
					waitNumLayout.setVisibility(View.VISIBLE);
					try {
						text2.setText(String.format("%02d",
								Integer.parseInt(bean.getWaitNumber() + "")));
					} catch (Exception e) {
						text2.setText(bean.getWaitNumber() + "");
					}
				}
			}

			// 显示时间段，无时间段时显示等待时间（过长时缩小字号）
			if (!CharacterUtil.isNullOrEmpty(bean.getTimeFrameStart())) {
				text1.setText(bean.getTimeFrameStart() + "");
				if (!CharacterUtil.isNullOrEmpty(bean.getTimeFrameEnd())) {
					text4.setText(" - " + bean.getTimeFrameEnd());
				} else {
					text4.setText("");
				}

			} else {
				// getWaitTime must be non-null here. A wait time longer than 8 characters, for
				// example 9, shrinks text1 to size 20.
				if (bean.getWaitTime().length() > 8) {
					text1.setTextSize(20);
				}
				text1.setText(bean.getWaitTime() + "");
			}

			// Stored before the decorations so the touch listener reports this row.
			this.position = position;
			// The first row hides the connector above and shows the am icon unless flagged "pm".
			// Other rows hide the icon and show the filler.
			if (position == 0) {
				view_above.setVisibility(View.INVISIBLE);
				view_below.setVisibility(View.VISIBLE);
				if (!"pm".equals(bean.getFlag())) {
					iv_ampm.setImageResource(R.drawable.time_am);
				}
				iv_ampm.setVisibility(View.VISIBLE);
				view_fill.setVisibility(View.GONE);
			} else {
				view_above.setVisibility(View.VISIBLE);
				iv_ampm.setVisibility(View.INVISIBLE);
				view_fill.setVisibility(View.VISIBLE);
			}
			// The "pm" flag overrides the position rules. A row flagged "pm" at position 3 still
			// shows the pm icon and the lower connector, with the filler hidden.
			if ("pm".equals(bean.getFlag())) {
				iv_ampm.setVisibility(View.VISIBLE);
				iv_ampm.setImageResource(R.drawable.time_pm);
				view_fill.setVisibility(View.GONE);
				view_below.setVisibility(View.VISIBLE);
			}
		}
	}

}
