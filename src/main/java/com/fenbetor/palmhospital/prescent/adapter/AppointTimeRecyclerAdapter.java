/*
 * Shows appointment dates as selectable cells in a RecyclerView. Touching a cell writes the
 * selection flag into every item of the shared list so that only the touched index is selected,
 * redraws all cells, and then reports the position through the callback. setData derives an MMdd
 * date that drives the today label and the date text. Colors and background come from the item's
 * selection flag, and a few hospital ids change the date format or show an office address.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDate;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class AppointTimeRecyclerAdapter extends
		RecyclerView.Adapter<AppointTimeRecyclerAdapter.MyHolder> {
	private Context mContext;
	/**
	 * The caller's list is stored as given. Selection flags are written into its items, and
	 * getItemCount reads its size, so it must be non-null.
	 */
	private List<AppointDate> mData;

	public AppointTimeRecyclerAdapter(Context mContext,
			List<AppointDate> mData, CallBackInterface<Integer> appointCall) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		this.mItemClick = appointCall;
	}

	/**
	 * Assigned in the constructor and handed to each holder, which calls it after a touch.
	 */
	private CallBackInterface<Integer> mItemClick;

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return new MyHolder(LayoutInflater.from(mContext).inflate(
				R.layout.appoint_week_date, parent, false), mItemClick);
	}

	@Override
	public void onBindViewHolder(MyHolder holder, int position) {
		holder.setData(mData.get(position), position);

	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	class MyHolder extends RecyclerView.ViewHolder {
		private LinearLayout weekLayout;
		private TextView weekTxt;
		private TextView amTxt;
		private TextView dateTxt;
		private TextView departmentName;
		/**
		 * Updated on each bind, and read by the touch listener when a touch happens.
		 */
		private int position;

		public MyHolder(View itemView, final CallBackInterface<Integer> mItemClick) {
			super(itemView);
			weekLayout = (LinearLayout) itemView.findViewById(R.id.week_layout);
			weekTxt = (TextView) itemView.findViewById(R.id.week_txt);
			amTxt = (TextView) itemView.findViewById(R.id.am_txt);
			dateTxt = (TextView) itemView.findViewById(R.id.date_txt);
			departmentName = (TextView) itemView.findViewById(R.id.tv_department_name);
			itemView.setOnTouchListener(new OnTouchListenerImp(itemView,
					new CallBackInterface<View>() {

						@Override
						public void callBack(View v) {
							// Exactly one item ends selected. Tapping index 2 of 5 sets item 2
							// true and items 0, 1, 3 and 4 false. The redraw comes before the
							// callback so every cell repaints with the new flags.
							for (int i = 0; i < getItemCount(); i++) {
								mData.get(i).setSelect(position == i);
							}
							notifyDataSetChanged();
							mItemClick.callBack(position);
						}
					}));
		}

		public void setData(AppointDate date, int position) {
			this.position = position;

			// An 8-character yyyyMMdd value keeps only its last four characters (MMdd). Values of
			// any other length pass through unchanged and may fail the parse below.
			String appointmentDate = DateUtil.dateNoFormat(
					date.getAppointmentDate() + "");
			// yyyyMMdd 只保留 MMdd
			if (appointmentDate.length() == 8) {
				appointmentDate = appointmentDate.substring(4);
			}
			// Today is detected by comparing MMdd strings only.
			String currentDate = DateUtil.getDateByFormat(new Date(), "MMdd");

			if (currentDate.equals(appointmentDate)) {
				weekTxt.setText("\u4eca\u5929");
			} else {
				// getWeek must be non-null. The replace shortens the weekday text.
				String week = date.getWeek().replaceAll("\u661f\u671f", "\u5468");
				weekTxt.setText(week + "");
			}

			if (!CharacterUtil.isNullOrEmpty(date.getTimeFrame())) {
				// Strips one character from the time frame text. An empty time frame hides the
				// label entirely.
				String text = date.getTimeFrame().replaceAll("\u5348", "");
				amTxt.setVisibility(View.VISIBLE);
				amTxt.setText(text);
			} else {
				amTxt.setVisibility(View.GONE);
			}
			try {
				// Hospital 350125 formats MMdd with characters after the month and the day, while
				// others use MM.dd. A parse failure leaves the previous date text.
				if ("350125".equals(HospitalManager.getInstance()
						.getCurrentHospital().getHospitalId())) {
					dateTxt.setText(DateUtil.dateFormat2Format(
							appointmentDate, "MMdd", "MM\u6708dd\u65e5"));
				} else {
					dateTxt.setText(DateUtil.dateFormat2Format(
							appointmentDate, "MMdd", "MM.dd"));
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Unselected cells use two grey tones, and a selected cell turns all texts white over
			// the highlighted background.
			if (!date.isSelect()) {
				setTextColor(Color.parseColor("#959595"),
						Color.parseColor("#b1b1b1"));
			} else {
				setTextColor(Color.WHITE, Color.WHITE);
			}

			// Only hospital 350102 shows the office address under the date.
			if ("350102".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				departmentName.setVisibility(View.VISIBLE);
				departmentName.setText(date.getOfficeAddr());
			} else {
				departmentName.setVisibility(View.GONE);
			}

			setViewBg(date.isSelect());
		}

		public void setTextColor(int color, int dateColor) {
			weekTxt.setTextColor(color);
			amTxt.setTextColor(color);
			dateTxt.setTextColor(dateColor);
			departmentName.setTextColor(color);
		}

		private void setViewBg(Boolean v) {
			if (v) {
				weekLayout
						.setBackgroundResource(R.drawable.shape_appoint_time_week_data_bg);
			} else {
				weekLayout.setBackgroundColor(Color.TRANSPARENT);
			}

		}
	}
}
