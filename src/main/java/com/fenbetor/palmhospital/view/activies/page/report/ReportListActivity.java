/*
 * Shows imaging or test reports for a span of months, grouped by day with the newest day first.
 * initView reads the report type, the title and the month list from the intent, attaches an
 * adapter over mData and calls loadMonthData. loadMonthData works out the query range, fetches
 * reports of the chosen type, groups them into DateGrid entries through findDateGridByTime, and
 * hands off to dealData to sort, refresh the list and pick the content or empty view. Tapping an
 * item opens ReportShowActivity with that day's group and the item's position.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.prescent.adapter.ReportListAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 检验检查报告
 */
public class ReportListActivity extends BaseActivity {
	@AFWInjectView(id = R.id.listview)
	private ListView listview;
	private ReportListAdapter mAdapter;
	//缓存指定时间内每个月的日期
	private List<DateGrid> monthData = new ArrayList<>();
	//检验检查报告数据
	private List<DateGrid<Report>> mData = new ArrayList<DateGrid<Report>>();

	private String type = "medical";//默认 medical 或  test

	@Override
	protected void initView() {
		// Concatenating with an empty string turns a missing extra into the text null, which is
		// not medical, so the test report path is taken.
		type = "" + getIntent().getStringExtra("type");

		//创建页面统一Header
		HeaderViewBar headerViewBar = new HeaderViewBar(context, receiveTitle, R.drawable.back, R.drawable.calendar, new CallBackInterface<View>() {
			@Override
			public void callBack(View params) {
				onBackPressed();
			}
		}, new CallBackInterface<View>() {
			@Override
			public void callBack(View params) {
				onBackPressed();
			}
		});
		addHeader(headerViewBar);

		// loadMonthData reads the first and last entries of this list, so it must arrive
		// non-empty.
		monthData = (List<DateGrid>) getIntent().getSerializableExtra("monthData");

		// The adapter shares mData, so filling that list and calling notifyDataSetChanged updates
		// the view; the flag passed is true for every type except medical.
		mAdapter = new ReportListAdapter(context, mData, !"medical".equals(type)) {
			@Override
			public void itemClick(DateGrid<Report> dateGrid, int position) {
				Intent intent = new Intent();
				intent.setClass(ReportListActivity.this, ReportShowActivity.class);
				intent.putExtra("dateGrid", dateGrid);
				intent.putExtra("receiveTitle", receiveTitle);
				// Sent as a string; ReportShowActivity parses it back with Integer.parseInt.
				intent.putExtra("position", "" + position);
				IntentUtil.startActivity(ReportListActivity.this, intent, null);
			}
		};
		listview.setAdapter(mAdapter);
		loadMonthData();
	}

	/**
	 * 加载指定时间内的数据
	 */
	public void loadMonthData() {
		mData.clear();

		// Day count of the last listed month, used as the end day of the range.
		int monthDay = DateUtil.getMaxMonthDay(monthData.get(monthData.size() - 1).getYear(), monthData.get(monthData.size() - 1).getMonth());

		String end = null;
		String start = null;

		// For this hospital id the listed months are ignored and the range is today minus five
		// months plus one day through today, both as yyyyMMdd.
		if("350125".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
			Calendar instance = Calendar.getInstance();
			end = DateUtil.getDateByFormat(instance.getTime(),"yyyyMMdd");
			instance.add(Calendar.MONTH, -5);
			instance.add(Calendar.DATE,1);

			start = DateUtil.getDateByFormat(instance.getTime(),"yyyyMMdd");
		} else {
			// Otherwise the range runs from day 01 of the first listed month to the last day of
			// the last listed month.
			start = monthData.get(0).getYear() + monthData.get(0).getMonth() + "01";
			end = monthData.get(monthData.size() - 1).getYear() + monthData.get(monthData.size() - 1).getMonth() + monthDay;
		}

		if ("medical".equals(type)) {//影像
			ReportPageOperator.getMedicalImageList(context, start, end, true, new CallBackInterface<List<Report>>() {
				@Override
				public void callBack(List<Report> reports) {
					// Reports with the same normalised check date join one DateGrid; a date not
					// yet seen opens a new group appended to mData.
					for (Report r : reports) {
						String date = DateUtil.dateNoFormat(r.getImageCheckDate());

						DateGrid<Report> dateGrid = findDateGridByTime(mData, date);
						if (dateGrid == null) {
							dateGrid = new DateGrid<Report>();
							dateGrid.setDate(date);
							mData.add(dateGrid);
						}
						List<Report> data = dateGrid.getData();
						data.add(r);
					}

					dealData();
				}
			});
		} else {
			ReportPageOperator.getTestReportList(context, start, end, true, new CallBackInterface<List<Report>>() {
				@Override
				public void callBack(List<Report> reports) {
					for (Report r : reports) {
						String date = DateUtil.dateNoFormat(r.getImageCheckDate());

						DateGrid<Report> dateGrid = findDateGridByTime(mData, date);
						if (dateGrid == null) {
							dateGrid = new DateGrid<Report>();
							dateGrid.setDate(date);
							try {
								// The test path also stores year and month on each new group; a
								// parse failure is only printed and the group is still added.
								dateGrid.setYear(DateUtil.dateFormat2Format(date,"yyyyMMdd","yyyy"));
								dateGrid.setMonth(DateUtil.dateFormat2Format(date,"yyyyMMdd","MM"));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							mData.add(dateGrid);
						}
						List<Report> data = dateGrid.getData();
						data.add(r);
					}

					dealData();
				}
			});
		}
	}


	public void dealData() {
		Collections.sort(mData, new Comparator<DateGrid<Report>>() {
			@Override
			public int compare(DateGrid<Report> d, DateGrid<Report> d1) {
				// The arguments are swapped so the order is descending by date string, newest
				// first when all dates share one fixed-width format.
				return d1.getDate().compareTo(d.getDate());
			}
		});
		
		mAdapter.notifyDataSetChanged();

		if (mData.isEmpty()) {
			if ("medical".equals(type)) {
				showNOData(R.drawable.no_medical_image, "暂无" + receiveTitle);
			} else {
				showNOData(R.drawable.no_test_report, "暂无" + receiveTitle);
			}
		} else {
			showBodyView(BodyView.CONTENT_VIEW);
		}
	}

	/**
	 * 按日期查找已有的报告分组，没有则返回null
	 */
	public static DateGrid findDateGridByTime(List<DateGrid<Report>> dates, String date) {
		for (DateGrid<Report> s : dates) {
			if (s.getDate().equals(date)) {
				return s;
			}
		}
		return null;
	}
}
