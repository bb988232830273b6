/*
 * Groups inpatient orders by calendar day and shows one row per day, newest first, each row
 * holding a nested list of that day's orders. makeData derives a yyyyMMdd key per record and fills
 * dataMap and dateList. It runs in the constructor and again on every notifyDataSetChanged, so
 * both stay in step with mData. Each Holder owns its own list and inner adapter and refills them
 * on every bind.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCqyz;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyLsyz;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JmjkdaZyyzAdapter extends ListAdapter<Health> {

	/**
	 * Maps each day key to that day's records, in mData order.
	 */
	private Map<String, List<Health>> dataMap = new HashMap<String, List<Health>>();
	private List<String> dateList = new ArrayList<String>();

	public JmjkdaZyyzAdapter(Context context, List<Health> mData) {
		super(context, mData);
		makeData();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.health_record_zyyz, parent, false);
			convertView.setTag(new Holder(convertView));
		}

		Holder holder = (Holder) convertView.getTag();
		holder.setData(position);

		return convertView;
	}

	public void makeData() {

		dataMap.clear();
		dateList.clear();

		String stringDate = "";
		// Long-term orders (HealthZyCqyz) are dated by their under-advice time. Every other record
		// is cast to HealthZyLsyz and dated by execution time, so any other Health subtype throws.
		for (Health data : mData) {
			if (data instanceof HealthZyCqyz) {
				stringDate = DateUtil.dateNoFormat(
						((HealthZyCqyz) data).getUnderAdviceTime()).substring(
						0, 8);
			} else {
				stringDate = DateUtil.dateNoFormat(
						((HealthZyLsyz) data).getExecutionTime()).substring(0,
						8);
			}
			// The first record of a new day creates both its group and its row.
			if (!dataMap.containsKey(stringDate)) {
				dateList.add(stringDate);
				dataMap.put(stringDate, new ArrayList<Health>());
			}
			dataMap.get(stringDate).add(data);
		}

		Collections.sort(dateList, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				// The reversed comparison sorts in descending order. Every key is eight digits in
				// yyyyMMdd form, so string order matches chronological order and the latest day
				// comes first.
				return rhs.compareTo(lhs);
			}
		});
	}

	@Override
	public void notifyDataSetChanged() {
		// Groups must be rebuilt before the base class notifies the ListView, or getCount and
		// setData would read stale keys.
		makeData();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	class Holder {
		@AFWInjectView(id = R.id.tv_month)
		private TextView tvMonth;
		@AFWInjectView(id = R.id.tv_day)
		private TextView tvDay;
		@AFWInjectView(id = R.id.listview)
		private ListView listView;

		private List<Health> mData = new ArrayList<Health>();
		private JmjkdaZyyzInnerAdapter adapter;

		public Holder(View view) {
			AFWInjector.getInstance().injectView(this, view);
			adapter = new JmjkdaZyyzInnerAdapter(view.getContext(), mData);
			listView.setAdapter(adapter);
		}

		public void setData(int position) {

			try {

				String date = dateList.get(position);
				String month = DateUtil.dateFormat2Format(date, "yyyyMMdd",
						"yyyyMM");
				String realMonth = DateUtil.dateFormat2Format(date, "yyyyMMdd",
						"MM");
				String realDay = DateUtil.dateFormat2Format(date, "yyyyMMdd",
						"dd");
				tvMonth.setText(realMonth + "月");

				// The month label shows on the first row and wherever the month differs from the
				// row above, so consecutive days of one month share one header.
				if (position == 0) {
					tvMonth.setVisibility(View.VISIBLE);
				} else if (month.equals(DateUtil.dateFormat2Format(
						dateList.get(position - 1), "yyyyMMdd", "yyyyMM"))) {
					tvMonth.setVisibility(View.GONE);
				} else {
					tvMonth.setVisibility(View.VISIBLE);
				}

				tvDay.setText(realDay + "");
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// This runs outside the try, so the nested list is refilled even when the date labels
			// fail to parse.
			mData.clear();
			mData.addAll(dataMap.get(dateList.get(position)));
			adapter.notifyDataSetChanged();

		}
	}

}
