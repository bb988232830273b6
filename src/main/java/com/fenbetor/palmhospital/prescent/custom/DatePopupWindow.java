/*
 * Shows a full-screen popup month calendar in which only the days listed in dateStrList can be
 * picked, and reports the picked entry through a callback. The constructor works out how many
 * months back the calendar reaches and which month opens first. It then builds the views, the
 * month list and the first grid before wiring the listeners. The month list, the index into it,
 * the year and month fields and the cell maps in dateGridDataList are shared by the paging,
 * grid-building and click methods. The arrows move the index and rebuild the grid, and tapping a
 * listed day sends its entry to the onSelectItem callback and dismisses.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatePopupWindow extends PopupWindow {
	private View contentView;
	private View bottomTouchView;
	private GridView mGridView;
	private LinearLayout mYesterday, mTomorrow;
	private TextView mDate_txt;
	private Context context;
	private List<Map<String, Object>> monthDataList = null;
	private List<Map<String, Object>> dateGridDataList = null;
	private SimpleAdapter dateGridViewAdapter = null;
	/**
	 * Position in monthDataList of the month on screen: 0 is the oldest month and maxMonth - 1 is
	 * the current month.
	 */
	private int index = 5;
	/**
	 * Number of months the calendar covers, ending with the current month; the constructor never
	 * leaves it below 6.
	 */
	private int maxMonth = 6;
	/**
	 * Selected day in the "yyyy.MM.dd" form that createMonthDayDate builds and compares against
	 * dateStrList; null means nothing is selected.
	 */
	private String selectDate = null;
	private String year, month;
	private CallBackInterface<String> callback;
	private List<String> dateStrList;

	/**
	 * 日期控件
	 *
	 * @param context
	 * @param dateStrList
	 * @param dismissCallBack
	 */
	public DatePopupWindow(Context context, List<String> dateStrList, final CallBackInterface<Boolean> dismissCallBack) {
		this.context = context;
		this.dateStrList = dateStrList;
		// With no listed dates the calendar spans six months and opens on the current month.
		if (dateStrList.isEmpty()) {
			maxMonth = 6;
			index = maxMonth - 1;
		} else {
			// The first entry marks where the range starts; after DateUtil.dateNoFormat, its first
			// four characters are read as the year and the next two as the month.
			int dateStartYear = Integer.parseInt(DateUtil.dateNoFormat(dateStrList.get(0)).substring(0, 4));
			int dateStartMonth = Integer.parseInt(DateUtil.dateNoFormat(dateStrList.get(0)).substring(4, 6));
			String currentDate = DateUtil.getDateByFormat(new Date(), "yyyyMM");
			int currentyear = Integer.parseInt(currentDate.substring(0, 4));
			int currentmonth = Integer.parseInt(currentDate.substring(4, 6));
			// Counts months inclusively from the start month to the current month; for example, a
			// start in month 3 of last year with current month 2 gives 0 * 12 + 2 + (12 - 3) + 1 =
			// 12.
			if (currentyear == dateStartYear)
				maxMonth = currentmonth - dateStartMonth + 1;
			else
				maxMonth = (currentyear - dateStartYear - 1) * 12 + currentmonth + (12 - dateStartMonth) + 1;
			// Short ranges are widened to six months, which moves the start earlier while the end
			// stays on the current month.
			if (maxMonth < 6) {
				maxMonth = 6;
			}
			index = maxMonth - 1;

			// The last entry becomes the initial selection, and index steps back from the current
			// month by the gap; with maxMonth 12, current month 2 and a selection in month 11 of
			// the previous year, index = 11 - ((2 + 12) - 11) = 8.
			selectDate = dateStrList.get(dateStrList.size() - 1);
			int selectyear = Integer.parseInt(DateUtil.dateNoFormat(selectDate).substring(0, 4));
			int selectmonth = Integer.parseInt(DateUtil.dateNoFormat(selectDate).substring(4, 6));
			if (currentyear == selectyear) {
				index = index - (currentmonth - selectmonth);
			} else
				index = index - ((currentmonth + 12) - selectmonth);
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.daily_listing_pop_date, null);
		contentView.setFocusable(true);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		// initView must run first because initDate and listener use the grid and arrow views it
		// looks up; initDate builds the current month's grid before any selection is applied.
		initView();
		initDate();
		listener();
		// For one fixed hospital id, a selection outside the current month is dropped, so the
		// calendar opens on the current month with only its month heading.
		if ("350801".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
			if (selectDate != null && !DateUtil.getDateByFormat(new Date(), "yyyyMM").equals(DateUtil.dateNoFormat(selectDate).substring(0, 6))) {
				selectDate = null;
				index = maxMonth - 1;
				mDate_txt.setText(DateUtil.getDateByFormat(new Date(), "yyyy年MM月"));
			}
		}
		// Only when a selection survives is the title set to that day and the grid rebuilt for its
		// month, where createMonthDayDate marks the day.
		if (selectDate != null) {
			setTitleData(selectDate);
			monthSelectItem(index);
		}
		// Passes true to the caller whenever the popup closes, whether by a day tap, the bottom
		// touch area or an outside touch.
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				dismissCallBack.callBack(true);
			}
		});
	}

	/**
	 * Shows fullDate with its weekday, but the guard checks the selectDate field, so nothing
	 * changes while no selection is set.
	 */
	public void setTitleData(String fullDate) {
		if (!CharacterUtil.isNullOrEmpty(selectDate))
			mDate_txt.setText(fullDate + " " + DateUtil.getChinaDayOfWeek(fullDate));
	}

	private void initDate() {
		monthDataList = new ArrayList<Map<String, Object>>();
		dateGridDataList = new ArrayList<Map<String, Object>>();
		initMonth();
		dateGridViewAdapter = new CalendarAdapter(this.context, dateGridDataList, R.layout.daily_listing_date_grid_item, new String[]{"day"},
				new int[]{R.id.day});
		mGridView.setAdapter(dateGridViewAdapter);
	}

	/**
	 * Draws each cell's state from its map keys: cells without "hasData" get the plain background
	 * at top-left, listed days get a centered marked background, and the "click" day gets a
	 * highlighted background with white text.
	 */
	public class CalendarAdapter extends SimpleAdapter {
		private Activity context;
		private List<Map<String, Object>> datas = null;

		public CalendarAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.datas = (List<Map<String, Object>>) data;
			// The context is cast to Activity, so the popup must be built with an Activity
			// context.
			this.context = (Activity) context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			View view = super.getView(position, convertView, viewGroup);
			Point point = DensityUtil.getDisplayPoint(context);
			int jianshe = DensityUtil.dip2px(context, 40);
			// Cell height is the screen width less 40dp, split over seven columns; on a 1080 px
			// wide screen where 40dp is 120 px, that is (1080 - 120) / 7 = 137 px.
			view.getLayoutParams().height = (point.x - jianshe) / 7;
			Map<String, Object> data = datas.get(position);
			TextView textView = (TextView) view.findViewById(R.id.day);
			ImageView imageView = (ImageView) view.findViewById(R.id.day_bg);
			// Colour, background and gravity are reset on every call because convertView may be a
			// reused cell that still carries another day's styling.
			textView.setTextColor(context.getResources().getColorStateList(R.color.theme_color));
			imageView.setImageResource(R.drawable.date_state1);
			textView.setGravity(Gravity.TOP | Gravity.LEFT);
			if (data.containsKey("hasData")) {
				if ((Boolean) data.get("hasData")) {
					textView.setGravity(Gravity.CENTER);
					imageView.setImageResource(R.drawable.date_state2);
				} else {
					imageView.setImageResource(R.drawable.date_state1);
				}
				if (data.containsKey("click")) {
					if ((Boolean) data.get("click")) {
						imageView.setImageResource(R.drawable.date_state3);
						textView.setTextColor(context.getResources().getColorStateList(R.color.white));
						textView.setGravity(Gravity.CENTER);
					} else {
						imageView.setImageResource(R.drawable.date_state2);
					}
				}
			} else {
				imageView.setImageResource(R.drawable.date_state1);
			}
			return view;
		}
	}

	private void initView() {
		mGridView = (GridView) contentView.findViewById(R.id.dateGridView);
		mYesterday = (LinearLayout) contentView.findViewById(R.id.yesterday);
		mYesterday.setClickable(true);
		mTomorrow = (LinearLayout) contentView.findViewById(R.id.tomorrow);
		mTomorrow.setClickable(true);
		mDate_txt = (TextView) contentView.findViewById(R.id.date_txt);

		bottomTouchView = contentView.findViewById(R.id.bottom_touch_view);
		bottomTouchView.setClickable(true);
		bottomTouchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void listener() {
		mYesterday.setOnTouchListener(new OnTouchListenerImp(mYesterday, new CallBackInterface<View>() {
			public void callBack(View object) {
				goBeforeMonth();
			}
		}));
		mTomorrow.setOnTouchListener(new OnTouchListenerImp(mTomorrow, new CallBackInterface<View>() {
			public void callBack(View object) {
				goNextMonth();
			}
		}));

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the old highlight from every listed day before marking the new one; taps
				// on blank or unlisted cells change nothing.
				for (Map<String, Object> map : dateGridDataList) {
					if (map.containsKey("hasData")) {
						map.put("click", false);
					}
				}
				if (dateGridDataList.get(position).containsKey("hasData")) {
					dateGridDataList.get(position).put("click", true);
					// Rebuilds the "yyyy.MM.dd" key from the month on screen and the tapped cell's
					// day, then getSelectDay finds its position so the entry is fetched from
					// dateStrList.
					selectDate = year + "." + month + "." + dateGridDataList.get(position).get("day");
					dateGridViewAdapter.notifyDataSetChanged();
					String date = dateStrList.get(getSelectDay());
					setTitleData(date);
					// onSelectItem must have set the callback before a listed day is tapped, since
					// it is called without a check.
					callback.callBack(date);
					dismiss();
				}
			}
		});
	}

	/**
	 * Fills monthDataList, oldest first, with the year and month strings of maxMonth months ending
	 * at the current one, then builds the grid; the loop's local year and month shadow the fields,
	 * which stay on the current month.
	 */
	private void initMonth() {
		year = DateUtil.getDateByFormat(new Date(), "yyyy");
		month = DateUtil.getDateByFormat(new Date(), "MM");
		monthDataList.clear();
		Map<String, Object> data;
		Calendar c = Calendar.getInstance();
		// Steps back maxMonth months and adds one before each entry, so the first entry is
		// maxMonth - 1 months ago and the last is the current month.
		c.add(Calendar.MONTH, -maxMonth);
		for (int i = 0; i < maxMonth; i++) {
			c.add(Calendar.MONTH, 1);
			data = new HashMap<String, Object>();
			String year = DateUtil.getDateByFormat(c.getTime(), "yyyy");
			String month = DateUtil.getDateByFormat(c.getTime(), "MM");
			data.put("year", year);
			data.put("month", month);
			monthDataList.add(data);
		}
		createMonthDayDate();
	}

	/**
	 * Appends cells for the month held in the year and month fields without clearing
	 * dateGridDataList, so callers clear it first.
	 */
	private void createMonthDayDate() {
		try {
			int dayofweek = DateUtil.getDayOfWeek(year, month, "01");
			// Leading blanks shift day 1 into its weekday column: a getDayOfWeek result of 1 adds
			// none and 4 adds three.
			for (int i = 0; i < dayofweek - 1; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("day", "");
				map.put("noThisMonth", true);
				dateGridDataList.add(map);
			}
			int monthday = DateUtil.getMaxMonthDay(year, month);
			for (int i = 1; i <= monthday; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				String day = i < 10 ? "0" + i : i + "";
				map.put("day", day);
				String data = year + "." + month + "." + day;
				// A day gets "hasData" only when its "yyyy.MM.dd" string is in dateStrList, and
				// gets "click" only when that string also equals selectDate.
				if (dateStrList.contains(data)) {
					map.put("hasData", true);
					if (data.equals(selectDate)) {
						map.put("click", true);
					}
				}
				dateGridDataList.add(map);
			}
			// Trailing blanks pad the last row; for example, 3 leading blanks plus 30 days make 33
			// cells, so 7 - 5 = 2 more bring it to 35.
			int after = 7 - (dateGridDataList.size() % 7);
			for (int i = 1; i <= after; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("day", "");
				map.put("noThisMonth", true);
				dateGridDataList.add(map);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Switches to month pos of monthDataList, updates the heading and rebuilds the grid; a pos
	 * past the end is ignored.
	 */
	public void monthSelectItem(int pos) {
		if (monthDataList.size() <= pos) {
			return;
		}
		Map<String, Object> selectObj = monthDataList.get(pos);
		month = (String) selectObj.get("month");
		year = (String) selectObj.get("year");
		mDate_txt.setText(year + "年" + month + "月");
		dateGridDataList.clear();
		createMonthDayDate();
		dateGridViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Linear search for selectDate in dateStrList, returning its position or -1 when it is absent.
	 */
	public int getSelectDay() {
		int selectDay = -1;
		for (int i = 0; i < dateStrList.size(); i++) {
			if (dateStrList.get(i).equals(selectDate)) {
				selectDay = i;
				break;
			}
		}
		return selectDay;
	}

	/**
	 * Paging forward stops at the current month.
	 */
	public void goNextMonth() {
		if (index < maxMonth - 1) {
			index += 1;
			monthSelectItem(index);
		}
	}

	/**
	 * Paging back stops at the oldest month in the range.
	 */
	public void goBeforeMonth() {
		if (index > 0) {
			index -= 1;
			monthSelectItem(index);
		}
	}

	/**
	 * Registers the receiver of the picked day, which gets the element of dateStrList rather than
	 * the rebuilt key.
	 */
	public void onSelectItem(CallBackInterface<String> callback) {
		this.callback = callback;
	}

	public void showPop(View view) {
		this.showAsDropDown(view);
	}

}
