/*
 * Lists doctor schedules for one day, chosen from a horizontal strip of dates, with optional
 * office and doctor filters. initView builds the date strip, loads its first date and attaches the
 * filter listeners. loadData replaces mDataOrigin with the fetched day and rebuilds the office
 * names. filter() then rebuilds mData from mDataOrigin using the current selections. mData is the
 * adapter's own list, so it is only cleared and refilled in place, and each change is followed by
 * notifyDataSetChanged. The selected office and doctor stay set across date changes and are
 * applied again after every load.
 */
package com.fenbetor.palmhospital.view.activies.page.doctor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.DoctorSchedule;
import com.fenbetor.palmhospital.prescent.adapter.DoctorScheduleAdapter;
import com.fenbetor.palmhospital.prescent.custom.DoctorScheduleSearchDialog;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 医生排班
 *	
 */
public class DoctorScheduleActivity extends BaseActivity{

	@AFWInjectView(id = R.id.listview)
	private ListView listview;
	
	@AFWInjectView(id = R.id.no_schedule_layout)
	private LinearLayout noScheduleLayout = null;
	
	@AFWInjectView(id = R.id.day_gallery)
	private GalleyScrollView dayGallery = null;

	/**
	 * Index-aligned with dayGalleryData: strip cell i stands for date i, and the click handler
	 * relies on this to pick the date to load.
	 */
	private List<DateGrid> showDatelist = new ArrayList<DateGrid>();
	private List<View> dayGalleryData = new ArrayList<View>();
	private DoctorScheduleAdapter mAdapter;
	/**
	 * mDataOrigin holds the whole fetched day. mData is the filtered subset the adapter displays.
	 */
	private List<DoctorSchedule> mDataOrigin = new ArrayList<DoctorSchedule>();
	private List<DoctorSchedule> mData = new ArrayList<DoctorSchedule>();
	/**
	 * Office names are rebuilt on each load. Doctor names are rebuilt each time the doctor dialog
	 * opens.
	 */
	private List<String> officeNameList = new ArrayList<String>();
	private List<String> doctorNameList = new ArrayList<String>();
	/**
	 * "全部科室" and "全部医生" mean no filter. filter() compares against them literally, and they are
	 * also the first entries offered in the dialogs.
	 */
	private String selectOfficeName = "全部科室";
	private String selectDoctorName = "全部医生";
	@AFWInjectView(id = R.id.layout_office)
	private LinearLayout layoutOffice;
	@AFWInjectView(id = R.id.layout_doctor)
	private LinearLayout layoutDoctor;
	@AFWInjectView(id=R.id.office_tv)
	private TextView officeTv;
	@AFWInjectView(id=R.id.doctor_tv)
	private TextView doctorTv;
	
	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		HeaderViewBar bar = new HeaderViewBar(context, "医生排班", R.drawable.back,
				0, new CallBackInterface<View>() {

					@Override
					public void callBack(View v) {
						onBackPressed();
					}
				}, null);
		addHeader(bar);
		mAdapter = new DoctorScheduleAdapter(context, mData);
		listview.setAdapter(mAdapter);
		
		// Tapping the no-schedule view calls dequeAllRequest.
		noScheduleView = new ExceptionView(noScheduleLayout, new CallBackInterface<View>() {
			@Override
			public void callBack(View v) {
				dequeAllRequest();
			}
		});
		
		// createDateView must run first; get(0) assumes showDatelist is non-empty.
		createDateView();
		loadData(showDatelist.get(0));
		listener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends an analytics event each time the page resumes.
		MobclickAgent.onEvent(context, "EnterDoctorSchedule");
	}

	private void listener() {
		//科室选择对话框
		layoutOffice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutOffice.setEnabled(false);
				new DoctorScheduleSearchDialog(context,"选择科室","请输入科室名称","科室", officeNameList) {
					
					@Override
					public void itemClick(String position) {
						super.itemClick(position);
						selectOfficeName = position;
						filter();
					}
				};
				layoutOffice.setEnabled(true);
			}
		});
		
		//医生选择对话框
		layoutDoctor.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Built from the currently shown mData, so only doctors left by the active
						// filters are offered. Example: with office A selected, only office A's
						// doctors appear.
						doctorNameList.clear();
						doctorNameList.add("全部医生");
						for (DoctorSchedule dl : mData) {
							if(!doctorNameList.contains(dl.getDoctorName()))
								doctorNameList.add(dl.getDoctorName());
						}
						layoutDoctor.setEnabled(false);
						new DoctorScheduleSearchDialog(context,"选择医生","请输入医生姓名","医生", doctorNameList) {
							
							@Override
							public void itemClick(String position) {
								super.itemClick(position);
								selectDoctorName = position;
								filter();
							}
						};
						layoutDoctor.setEnabled(true);
					}
				});
	}

	/**
	 * Office matching uses exact equals, while doctor matching uses contains, so the selection "王"
	 * keeps every name containing that character. The contains checks skip entries already added,
	 * using DoctorSchedule's equals.
	 */
	private void filter(){
		mData.clear();
		//筛选科室
		if("全部科室".equals(selectOfficeName)){
			mData.clear();
			mData.addAll(mDataOrigin);
		} else {
			for (DoctorSchedule doctorSchedule : mDataOrigin) {
				if(doctorSchedule.getOutCallOfficeName().equals(selectOfficeName)){
					if(!mData.contains(doctorSchedule))
						mData.add(doctorSchedule);
				}
			}
		}
		//筛选医生
		if(!"全部医生".equals(selectDoctorName)){
			List<DoctorSchedule> tmpList = new ArrayList<DoctorSchedule>();
			for (DoctorSchedule dl : mData) {
				if(dl.getDoctorName().contains(selectDoctorName)){
					if(!tmpList.contains(dl)){
						tmpList.add(dl);
					}
				}
			}
			mData.clear();
			mData.addAll(tmpList);
		}
		// The labels always show the current selections, including the "全部" defaults.
		officeTv.setText(selectOfficeName);
		doctorTv.setText(selectDoctorName);
		mAdapter.notifyDataSetChanged();
	}
	
	private void createDateView() {
		showDatelist.clear();

		List<Date> dateList = DateUtil.getDateFromThisToNumberDay(14);

		// The yyyyMMdd string is stored as the DateGrid date and later sent as both the start and
		// end of the request.
		SimpleDateFormat sdf_05 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf_day = new SimpleDateFormat("dd");
		SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf_month = new SimpleDateFormat("MM");

		for (int i = 0; i < dateList.size(); i++) {
			Date date_ = dateList.get(i);
			DateGrid dg = new DateGrid();
			dg.setYear(sdf_year.format(date_));
			dg.setMonth(sdf_month.format(date_));
			dg.setDay(sdf_day.format(date_));
			dg.setDate(sdf_05.format(date_));
			showDatelist.add(dg);
		}
		
		// Each cell is one eighth of the screen width and 45dp high, converted to pixels.
		int gallaryWidth = DensityUtil.getDisplayPoint(context).x / 8;

		for (int i = 0; i < showDatelist.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.doctor_schedule_date_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gallaryWidth, DensityUtil.dip2px(context, 45));
			RelativeLayout dateLayout = (RelativeLayout)view.findViewById(R.id.re_layout);
			dateLayout.setLayoutParams(params);
			ImageView icon = (ImageView)view.findViewById(R.id.iv);
			TextView date = (TextView)view.findViewById(R.id.tv);
			
			// The first cell shows "今" with its icon visible. The others show the day of the month
			// in grey with the icon hidden but still taking space.
			if(i == 0){
				icon.setVisibility(View.VISIBLE);
				date.setText("今");
			} else {
				icon.setVisibility(View.INVISIBLE);
				date.setTextColor(Color.parseColor("#959595"));
				date.setText(showDatelist.get(i).getDay());
			}
			dayGalleryData.add(view);
		}
		dayGallery.setAutoLoc(false);
		dayGallery.addViewToScrollView(dayGalleryData);
		dayGallery.setDefaultItem(0, false);

		dayGallery.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view's tag is read as its index. The selected cell turns white with
				// its icon shown, and every other cell reverts to grey.
				int currPosition = (Integer) v.getTag();
				for (int i = 0; i < dayGalleryData.size(); i++) {
					View view = dayGalleryData.get(i);
					ImageView icon = (ImageView)view.findViewById(R.id.iv);
					TextView date = (TextView)view.findViewById(R.id.tv);
					if(i == currPosition){
						icon.setVisibility(View.VISIBLE);
						date.setTextColor(Color.WHITE);
					} else {
						icon.setVisibility(View.INVISIBLE);
						date.setTextColor(Color.parseColor("#959595"));
					}
				}
				loadData(showDatelist.get(currPosition));
			}
		});
	}

	/**
	 * 
	 * 加载数据
	 * 
	 * @param obj
	 */
	private void loadData(DateGrid obj) {
		// Pending requests are cancelled first, then mData is emptied so the previous day's rows
		// disappear while the new request runs.
		cancleAllCancle();
		
		mData.clear();
		//刷新界面
		mAdapter.notifyDataSetChanged();
		
		// Start and end are the same date, so one day is requested.
		String starsOneTime = obj.getDate();// 开始
		String endOneTime = obj.getDate();
		
		OtherPageOperator.getDoctorScheduleList(context, starsOneTime, endOneTime, new CallBackInterface<List<DoctorSchedule>>() {

			@Override
			public void callBack(List<DoctorSchedule> schedules) {
				// Replaces the day's data, then rebuilds the office list from it when it is
				// non-empty. filter() then applies the kept selections again. For example, if the
				// selected office has no entries on the new day, the list stays empty even though
				// the content view is shown.
				mData.clear();
				
				mDataOrigin.clear();
				mDataOrigin.addAll(schedules);
				mData.addAll(schedules);
				officeNameList.clear();
				
				if(mData.isEmpty()){
					//显示无数据视图
					DoctorScheduleActivity.this.noScheduleView.showNoData(R.drawable.no_doctor, "暂无排班信息");
				} else {
					//显示有内容视图
					DoctorScheduleActivity.this.noScheduleView.showContent();
					DoctorScheduleActivity.this.officeNameList.clear();
					DoctorScheduleActivity.this.officeNameList.add("全部科室");
					//获取科室列表
					for (DoctorSchedule ds : mData) {
						if(!officeNameList.contains(ds.getOutCallOfficeName())){
							officeNameList.add(ds.getOutCallOfficeName());
						}
					}
				}

				filter();
				//刷新界面
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Created in initView over noScheduleLayout; loadData's callback switches it between the
	 * no-data and content states.
	 */
	private ExceptionView noScheduleView;
}
