/*
 * Shows a six-month calendar of test reports: a scrolling month strip on top and a 42-cell day
 * grid below it. initView builds the month entries and blank cells, then runs loadYearMonthData
 * only when the card-status tip is hidden. That load puts each returned report into its month and
 * registers the click listeners. It then refreshes the month labels. Picking a month rebuilds the
 * grid through resetDayData, then loadMonthData places that month's reports into day cells.
 * Tapping a day opens the report viewer, or a chooser dialog when the day holds several reports.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.common.component.MesureGridView;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.prescent.adapter.ReportAdapter;
import com.fenbetor.palmhospital.prescent.adapter.ReportSelectAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 检查报告
 */
public class TestreportActivity extends BaseActivity {

    @AFWInjectView(id=R.id.dateGridView)
    private MesureGridView dateGridView;
    @AFWInjectView(id=R.id.dateLayout)
    private RelativeLayout dateLayout;
    @AFWInjectView(id=R.id.monthGallery)
    private GalleyScrollView monthGallery;
    @AFWInjectView(id=R.id.rlyt_recent)
    private RelativeLayout rlytRecent;
    @AFWInjectView(id=R.id.go_to_other_month)
    private TextView goToOtherMonth;
    @AFWInjectView(id=R.id.no_medical_layout)
    private LinearLayout noMedicalLayout;
    /**
     * Backs dateGridView and is notified after every change to mData.
     */
    private ReportAdapter mAdapter;
    private ExceptionView noMedicalView;
    /**
     * One entry per month shown in the strip, ordered oldest first, so the last index is the
     * current month; index i matches monthListView index i.
     */
    private List<DateGrid<Report>> monthData = new ArrayList<>();
    private List<View> monthListView = new ArrayList<>();
    /**
     * Stays false until the report request returns; loadMonthData ignores calls made before that.
     */
    private boolean hasLoadOver = false;
    /**
     * Always 42 day cells (six rows of seven), matching the height given to dateLayout.
     */
    private List<DateGrid<Report>> mData = new ArrayList<DateGrid<Report>>();
    /**
     * Holds at most one open chooser dialog; any previous one is dismissed before a new one is
     * stored.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // creation code runs.
        needShowCardStatusTip = true;
        super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, R.drawable.time_list, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
            	onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
            	Intent intent = new Intent();
            	intent.setClass(context, ReportListActivity.class);
            	// The month list, with the reports already sorted into it, is passed whole to the
            	// list screen.
            	intent.putExtra("monthData",(Serializable) monthData);
            	intent.putExtra("receiveTitle",receiveTitle);
            	intent.putExtra("type","testreport");
				IntentUtil.startActivity(context, intent, null);
            }
        }));
		
    	// The retry callback re-issues every queued request.
    	noMedicalView = new ExceptionView(noMedicalLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
            	dequeAllRequest();
            }
        });
    	
    	//计算每格宽度
    	int width = (DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context, 6))/7;
    	//设置日期界面高度
    	int dateHei = width * 6 + DensityUtil.dip2px(context, 5);
    	// Example: a 1080 px wide screen at density 3 gives (1080 - 18) / 7 = 151 px per cell, so
    	// the layout is 151 * 6 + 15 = 921 px high.
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
    	layoutParams.height = dateHei;
		dateLayout.setLayoutParams(layoutParams);
    	
    	mAdapter = new ReportAdapter(context, mData);
    	dateGridView.setAdapter(mAdapter);
    	
    	rlytRecent.setVisibility(View.GONE);
    	// Needs mAdapter to exist, because it fills mData and notifies the adapter.
    	createMonth();
		
    	//卡状态正常时去查询
        if(cardStatusTipView != null && cardStatusTipView.getVisibility() == View.GONE){
        	//加载近几个月的报告数据
            loadYearMonthData();
        }else{
        	// Without a normal card status nothing is requested and listener() is never called, so
        	// the month strip and day grid get no click handling.
        	showBodyView(BodyView.CONTENT_VIEW);
        }
	}
	@Override
    protected void onResume() {
        super.onResume();

        // Records an analytics event on every resume, not only on first entry.
        MobclickAgent.onEvent(context,"EnterReport");
    }
	
	private void loadYearMonthData() {
		Calendar instance = Calendar.getInstance();
		String enddate = DateUtil.getDateByFormat(instance.getTime(), "yyyyMMdd");
		// Moving back six months and then forward one day starts the window just after the same
		// day six months ago.
		instance.add(Calendar.MONTH, -6);
		instance.add(Calendar.DATE, 1);
		String startdate = null;
		//该医院的开始日期后移一个月，并保留日
		if("350125".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
			// For this hospital id, the start keeps its day and moves one month later. Example: on
			// the 15th, start is the 16th of five months earlier instead of the 1st of six months
			// earlier.
			instance.add(Calendar.MONTH, 1);
			startdate = DateUtil.getDateByFormat(instance.getTime(), "yyyyMMdd");
		} else {
			startdate = DateUtil.getDateByFormat(instance.getTime(), "yyyyMM01");
		}
		
		// The same six-month window that createMonth lists.
		ReportPageOperator.getTestReportList(context, startdate, enddate, true, new CallBackInterface<List<Report>>() {
			
			@Override
			public void callBack(List<Report> obj) {
				for (Report testReport : obj) {
					// 以时间为唯一check依据
	                String time = DateUtil.dateNoFormat(testReport.getImageCheckDate());
					try {
						// The first six characters are matched against the month entries. Reports
						// outside the listed months are dropped, and a short or null date throws
						// and is swallowed, so that report is skipped.
						DateGrid<Report> month = findDateGridByTime(monthData, time.substring(0,6));
						if(month != null){
							month.getData().add(testReport);
						}
					} catch (Exception e) {}
				}
				// Walks back from the current month to find the newest month with reports. The
				// shortcut banner appears only when that month is not the current one, and its
				// index is stored in the tag for the click handler.
				for (int i = monthData.size() - 1; i > -1; i--) {
					if(monthData.get(i).getAmount() > 0){
						if(i != monthData.size() - 1){
							rlytRecent.setVisibility(View.VISIBLE);
							rlytRecent.setTag(i);
							goToOtherMonth.setText(monthData.get(i).getMonth() +"月\n" +"有"+monthData.get(i).getAmount()+"份报告");
						}
						break;
					}
				}
				// Listeners are registered only here, after the data exists, so gallery and grid
				// clicks cannot reach empty month data.
				hasLoadOver = true;
				listener();
				showBodyView(BodyView.CONTENT_VIEW);
				flushMonth();
			}
		});
	}
	
	/**
	 * Linear search returning the first entry whose date equals the key, or null when none does.
	 */
	public static DateGrid findDateGridByTime(List<DateGrid<Report>> monthData,String time){
		for (DateGrid<Report> dateGrid : monthData) {
			if(dateGrid.getDate().equals(time)){
				return dateGrid;
			}
		}
		return null;	
	}
	
	
	/**
	 * Expects resetDayData to have just rebuilt the grid for this month, so the reports land in
	 * fresh cells.
	 */
	public void loadMonthData(DateGrid<Report> date){
		if(!hasLoadOver){
			return;
		}
		rlytRecent.setVisibility(View.GONE);
		noMedicalView.showContent();
	
        // Each report goes into the cell whose date equals its full formatted check date; reports
        // with no matching cell are skipped.
        for (Report testReport : date.getData()) {
			List<Report> monthData = getDayReportList(mData, DateUtil.dateNoFormat(testReport.getImageCheckDate()));
			if (monthData != null) {
				monthData.add(testReport);
			}
		}
        mAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Returns the live list of the first matching cell, so additions change that cell directly, or
	 * null when no cell matches.
	 */
	private List<Report> getDayReportList(List<DateGrid<Report>> mData, String date) {
		for (DateGrid<Report> dateGrid : mData) {
			if(dateGrid.getDate().equals(date)){
				return dateGrid.getData();
			}
		}
		return null;
	}
	private void listener() {
		rlytRecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag holds the month index set when the banner was shown.
				monthGallery.setSelectItem((Integer) v.getTag());
			}
		});
		//滑动切换月份
		monthGallery.setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取选中的item
				int index = monthListView.indexOf(v);
		        // The tapped view's position in monthListView is its index in monthData. The grid
		        // is reset before loading, so the previous month's reports are cleared.
		        resetDayData(monthData.get(index));
		        if (monthData.get(index).getAmount() < 1) {
					// 显示无数据提示
		        	noMedicalView.showNoData(R.drawable.no_test_report,"暂无"+receiveTitle);
				}else{
					noMedicalView.showContent();
					loadMonthData(monthData.get(index));
				}
			}
		});
		
		
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells are looked up by grid position, which matches mData order.
				final DateGrid dateGrid = mData.get(position);
				if(dateGrid.getData() == null || dateGrid.getData().isEmpty()){
					return;
				}
				// The position is passed as a string; a single report always opens at "0".
				if(dateGrid.getData().size() == 1){
					Intent intent = new Intent();
					intent.setClass(context, ReportShowActivity.class);
					intent.putExtra("dateGrid",dateGrid);
					intent.putExtra("receiveTitle",receiveTitle);
					intent.putExtra("position","0");
					IntentUtil.startActivity(context,intent, null);
				}else{
					View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);
	                ((TextView) popView.findViewById(R.id.pop_title)).setText("您本日共有" + dateGrid.getData().size() + "份报告,请选择:");
	                ListView listView = (ListView) popView.findViewById(R.id.pull_refresh_list);
	                
	                // With more than five reports, the list is capped at half the screen height.
	                if(dateGrid.getData().size() > 5){
	                	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
	                	layoutParams.height = DensityUtil.getDisplayPoint(context).y / 2;
	                	listView.setLayoutParams(layoutParams);
	                }
	                
	                listView.setAdapter(new ReportSelectAdapter(context, dateGrid.getData()) {
	                    @Override
	                    public void itemClick(List<Report> list, int position) {
	                    	// Closes the chooser before opening the chosen report at its index.
	                    	if (dialog != null) {
	            				dialog.dismiss();
	            				dialog = null;
	            			}
	                    	Intent intent = new Intent();
	    					intent.setClass(context, ReportShowActivity.class);
	    					intent.putExtra("dateGrid",dateGrid);
	    					intent.putExtra("receiveTitle",receiveTitle);
	    					intent.putExtra("position",""+position);
	    					IntentUtil.startActivity(TestreportActivity.this, intent, null);
	                    }
	                });
	                //展示
	                if (dialog != null) {
	    				dialog.dismiss();
	    				dialog = null;
	    			}
	    			// Closing when touched outside or on back leaves the dialog field set until
	    			// the next chooser or onDestroy replaces or clears it.
	    			dialog = new Dialog(context, R.style.TransparentMyDialog);
	    			dialog.setContentView(popView);
	    			dialog.setCanceledOnTouchOutside(true);
	    			dialog.setCancelable(true);
	    			dialog.show();
				}
				
				
			}
		});

	}
	/**
	 * Call order matters: it clears and refills monthData and monthListView, so any index taken
	 * from them earlier is invalid afterwards.
	 */
	private void createMonth() {
		monthGallery.setAlpha(0.3f);//设置透明度
        String nowYear = DateUtil.getDateByFormat(new Date(), "yyyy");
        String nowMonth = DateUtil.getDateByFormat(new Date(), "MM");
        String month = DateUtil.getDateByFormat(new Date(), "MM");
        monthData.clear();
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, -6);
		// Starting six months back and adding one month before each entry yields the five previous
		// months plus the current one.
		for (int i = 0; i < 6; i++) {
			instance.add(Calendar.MONTH, 1);
			String year1 = DateUtil.getDateByFormat(instance.getTime(), "yyyy");;
			String month1 = DateUtil.getDateByFormat(instance.getTime(), "MM");;
			monthData.add(new DateGrid<>(year1, month1 , "",Integer.parseInt(nowMonth) == i , 0));
		}
		monthListView.clear();
		// Labels show zero reports here; flushMonth writes the real counts after loading.
		for (int i = 0; i < monthData.size(); i++) {
			DateGrid<Report> date = monthData.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.gallery_amount_item, null);
			TextView year = (TextView) view.findViewById(R.id.year);
			TextView month1 = (TextView) view.findViewById(R.id.month);
			TextView amount = (TextView) view.findViewById(R.id.amount);
			TextView typeTxt = (TextView) view.findViewById(R.id.type_txt);
			
			year.setText(date.getYear() + "年");
			month1.setText(date.getMonth());
			amount.setText(date.getAmount() + "份");
			typeTxt.setText("报告");
			
			monthListView.add(view);
		}
		monthGallery.addViewToScrollView(monthListView);//给滚动视图添加数据
		// Placeholder cells give resetDayData 42 fixed slots to overwrite.
		mData.clear();
		//填充了42遍空数据
		for (int i = 0; i < 42; i++) {
			mData.add(new DateGrid(""+i));
		}
		mAdapter.notifyDataSetChanged();
		// Selects the newest month, which sits at the last index.
		monthGallery.setSelectItem(monthListView.size() - 1);// 定位在最后
	}
	
	/**
	 * Counts are read from monthData, so this must run after the loaded reports are added there.
	 */
	public void flushMonth(){
		for (int i = 0; i < monthListView.size(); i++) {
			DateGrid<Report> date = monthData.get(i);
			View v = monthListView.get(i);
			TextView year = (TextView) v.findViewById(R.id.year);
			TextView month = (TextView) v.findViewById(R.id.month);
			TextView amount = (TextView) v.findViewById(R.id.amount);
			year.setText(date.getYear());
			month.setText(date.getMonth());
			amount.setText(date.getAmount() + "");
		}
		monthGallery.setSelectItem(monthListView.size() - 1);// 定位在最后
	}
	/**
	 * 重置数据  上个月空白区域补全  和下个月空白区域补全
	 * @param date  要显示的月份
	 */
	public void resetDayData(DateGrid<Report> date) {
		// Leading cells number dayOfWeek - 1. Example: dayOfWeek 4 with getLastDayOfLastMonth
		// returning 30 gives start day 30 - 3 + 1 = 28, so cells 0 to 2 hold days 28, 29 and 30.
		int dayOfWeek = DateUtil.getDayOfWeek(date.getYear(), date.getMonth(), "01");// 月的第一天是周几
		//上月的 年、月、日
		int lastMonthYear = Integer.parseInt(date.getMonth()) - 1 > 0 ? Integer.parseInt(date.getYear()) : Integer.parseInt(date.getYear()) - 1;
        int lastMonthMonth = Integer.parseInt(date.getMonth()) - 1 > 0 ? Integer.parseInt(date.getMonth()) - 1 : 12;
        int lastMonthDay = DateUtil.getLastDayOfLastMonth(Integer.parseInt(date.getYear()), Integer.parseInt(date.getMonth())) - (dayOfWeek - 1) + 1;
		// Each reused cell has its report list set to null so data from the previously shown month
		// does not linger.
		for (int i = 0; i < dayOfWeek - 1; i++) {
			mData.get(i).set( lastMonthYear + "" , String.format("%02d",lastMonthMonth) , String.format("%02d", lastMonthDay + i) , false , 0).setData(null);
		}
		
		int dayCount = DateUtil.getMaxMonthDay(date.getYear(), date.getMonth());
		//下一个月的年月日
		int nextMonthYear = Integer.parseInt(date.getMonth())+1 < 12 ? Integer.parseInt(date.getYear()) : Integer.parseInt(date.getYear()) + 1;
		int nextMonthMonth = Integer.parseInt(date.getMonth())+1 < 12 ? Integer.parseInt(date.getMonth())+1 : 0;
		// Only these cells are flagged true as days of the displayed month; the rest are filler.
		for (int i = 0; i < dayCount; i++) {
			mData.get(i + dayOfWeek - 1).set(date.getYear(), date.getMonth(), String.format("%02d", i+1) , true , 0).setData(null);//日期从1开始
		}
		
		
		int tempDay = 1;
		// The remaining cells up to 42 count up from 1. Example: dayOfWeek 4 and a 31-day month
		// fill cells 3 to 33, leaving cells 34 to 41 as days 1 to 8.
		for (int i = dayCount + dayOfWeek-1; i < mData.size(); i++) {
			mData.get(i).set(nextMonthYear + "" ,String.format("%02d",nextMonthMonth ), String.format("%02d", tempDay ) , false , 0).setData(null);//日期从1开始
			tempDay ++;
		}
		dateGridView.setFocusable(false);
		mAdapter.notifyDataSetChanged();
		dateGridView.setFocusable(true);
	}
	@Override
	protected void onDestroy() {
		// Dismissing an open chooser before the activity is destroyed avoids leaking its window.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	    super.onDestroy();
	}

}
