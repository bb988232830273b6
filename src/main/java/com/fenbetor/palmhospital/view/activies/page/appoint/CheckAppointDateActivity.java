/*
 * Lets the user pick an examination date from a horizontal strip and then a time slot from a list,
 * and opens CheckAppointResultActivity with the chosen date and slot. initView builds both
 * adapters over the shared lists dateList and mData, sets up the campus picker, and then loads the
 * dates. Loading the dates selects the first one and loads its slots. Tapping a date moves the
 * selection to it and reloads the slot list. Tapping a slot reads the selected date and passes the
 * combined text on as the "appointTime" extra.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.CheckAppointDate;
import com.fenbetor.palmhospital.bean.check.CheckTimeItem;
import com.fenbetor.palmhospital.prescent.adapter.CheckAppointDateWeekAdapter;
import com.fenbetor.palmhospital.prescent.adapter.CheckAppointTimeAdapter;
import com.fenbetor.palmhospital.prescent.adapter.HospitalAreaSelectAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择预约时间
 * 
  */
public class CheckAppointDateActivity extends BaseActivity {
	//当前可选的日期
	private List<CheckAppointDate>   dateList=new ArrayList<CheckAppointDate>();
	/**
	 * Shows dateList; its itemClick makes sure only one date is selected at a time.
	 */
	private CheckAppointDateWeekAdapter   dateAdapter;
	@AFWInjectView(id=R.id.recyclerview)
	private RecyclerView  recyclerview;
	
	/**
	 * Slots for the selected date. loadCanAppointTime refills this same list object, so mAdapter
	 * keeps pointing at the current data.
	 */
	private List<CheckTimeItem>  mData=new ArrayList<CheckTimeItem>();
	private CheckAppointTimeAdapter  mAdapter;
	@AFWInjectView(id=R.id.listview)//当天可预约的时间列表
	private ListView listview;
	@AFWInjectView(id=R.id.hospital_area_txt)//当前院区的名称
	private TextView hospitalAreaTxt;
	@AFWInjectView(id=R.id.hospital_area_layout)//院区选择布局
	private LinearLayout hospitalAreaLayout;
	/**
	 * Campus names offered in the picker dialog, added by listener(); the current hospital's name
	 * is first.
	 */
	private List<String> areaList =new ArrayList<String>();
	/**
	 * The picker dialog that is currently open, if any; itemClick and a new tap on the campus
	 * layout both dismiss it.
	 */
	private Dialog dialog;
	
	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		addHeader(new HeaderViewBar(context, "检查预约",R.drawable.back,0, 
    			new CallBackInterface<View>(){
		@Override
		public void callBack(View obj) {
			onBackPressed();
		}}, null));
		
		//检查日期结点
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向布局 
		recyclerview.setLayoutManager(linearLayoutManager);
		// Selection is set by position, so tapping position 2 of the four dates leaves only "4.16"
		// selected, and then that date's slots are loaded.
		dateAdapter=new CheckAppointDateWeekAdapter(this,dateList){
			@Override
			public void itemClick(int pos) {
				for(int i=0;i<dateList.size();i++){
					CheckAppointDate  item=dateList.get(i);
					item.setSelected( i == pos);
				}
				dateAdapter.notifyDataSetChanged();
				loadCanAppointTime(dateList.get(pos));
			}};
		recyclerview.setAdapter(dateAdapter);
		//当天检查时间节点
		mAdapter =new CheckAppointTimeAdapter(context,mData,
				new CallBackInterface<Integer>(){
			@Override
			public void callBack(Integer pos) {
				// If no date is selected, the date part stays empty. With "4.14" selected and slot
				// 09:17–10:17, the extra becomes "4.14 09:17-10:17".
				String date = "";
				for (CheckAppointDate item : dateList) {
					if (item.isSelected()) date = item.getDate();
				}
				CheckTimeItem time = mData.get(pos);
				IntentUtil.startActivity(context, CheckAppointResultActivity.class,
						Collections.singletonMap("appointTime", date + " " + time.getStartTime() + "-" + time.getEndTime()));
			}});
		listview.setAdapter(mAdapter);
		listener();
		// Must run after both adapters are attached, because it calls notifyDataSetChanged on
		// them.
		loadCanAppointDate();
	}

	/**
	 * 加载可预约的检查日期
	 */
	public void loadCanAppointDate() {
		// The first date is created as selected, which matches the slots loaded for index 0 below.
		dateList.add(new CheckAppointDate("3.12", true));
		dateList.add(new CheckAppointDate("4.14", false));
		dateList.add(new CheckAppointDate("4.16", false));
		dateList.add(new CheckAppointDate("4.19", false));
		dateAdapter.notifyDataSetChanged();
		loadCanAppointTime(dateList.get(0));
	}
	
	/**
	 * 加载某天可预约的时间列表
	 * @param checkAppointDate
	 */
	public void loadCanAppointTime(CheckAppointDate checkAppointDate) {
		// The list is cleared and refilled in place rather than replaced, so the adapter sees the
		// new rows. It gets five fixed slots, and only the fourth is flagged false.
		mData.clear();
		mData.add(new CheckTimeItem("09:17","10:17","am", true));
		mData.add(new CheckTimeItem("10:27","11:27","", true));
		mData.add(new CheckTimeItem("12:17","13:17","pm", true));
		mData.add(new CheckTimeItem("14:17","15:17","", false));
		mData.add(new CheckTimeItem("16:00","17:00","", true));
		mAdapter.notifyDataSetChanged();
	}
	
	protected void listener(){
		// areaList is never cleared, so each call to listener() adds three more entries.
		areaList.add(HospitalManager.getInstance().getCurrentHospital().getHospitalName());
		areaList.add("西南院区");
		areaList.add("中心院区");
		hospitalAreaLayout.setOnTouchListener(new OnTouchListenerImp(hospitalAreaLayout,
				new CallBackInterface<View>(){
			@Override
			public void callBack(View obj) {
				// Ignores a tap that follows the previous one too quickly, so a double tap does
				// not build the dialog twice.
				if(TouchFastUtil.isFastDoubleClick()){ return;}
				View customView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview,null);  
				((TextView)customView.findViewById(R.id.pop_title)).setText("请选择院区:");
				((ListView)customView.findViewById(R.id.pull_refresh_list)).setAdapter(
						new HospitalAreaSelectAdapter(context,areaList){
					@Override
					public void itemClick(List<String> list,int pos) {
						// Reads the dialog field when the item is tapped; by then it holds the
						// dialog that shows this list.
						dialog.dismiss();
						hospitalAreaTxt.setText(list.get(pos));
					}});
				// Closes any dialog still open before the field is given a new one.
				if(dialog != null){
					 dialog.dismiss();
					 dialog =null;
				}
				dialog=new Dialog(context, R.style.AppAlertDialog);
				dialog.setContentView(customView);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.show();
			}
		}));
	}
}
