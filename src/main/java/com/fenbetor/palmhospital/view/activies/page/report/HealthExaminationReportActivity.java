/*
 * Lists the user's health examination reports grouped by year. initView attaches the adapter to
 * mData and then queries with the verified identity name, or else with a name passed in the
 * intent, always together with the logged-in user's mobile number. If neither name is available,
 * it opens the search screen instead. loadData sorts the result newest first and rebuilds mData,
 * inserting a header record before the first report of each year, then notifies the adapter.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthExaminationReport;
import com.fenbetor.palmhospital.bean.UserAuth;
import com.fenbetor.palmhospital.prescent.adapter.HealthExaminationAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 体检报告列表
 */
public class HealthExaminationReportActivity extends BaseActivity{

	/**
	 * This list is shared with the adapter and refilled in place with clear and addAll, so the
	 * adapter keeps the same list reference.
	 */
	private List<HealthExaminationReport> mData = new ArrayList<HealthExaminationReport>();
	private HealthExaminationAdapter mAdapter;
	@AFWInjectView(id = R.id.listview)
	private ListView listView = null;

	@Override
	protected void initView() {
		this.addHeader(new HeaderViewBar(context,"体检报告",R.drawable.back,
				0,new CallBackInterface<View>() {
			@Override
			public void callBack(View v) {
				onBackPressed();
			}
		},null));
		mAdapter = new HealthExaminationAdapter(context,mData);
		listView.setAdapter(mAdapter);
		// A verified identity takes priority over any name passed in the intent.
		UserAuth userAuth = UserManager.getInstance().getUserAuth();
		if(userAuth==null){
			//未认证时使用传入的姓名查询
			String name = this.getIntent().getStringExtra("name");
			// The name is normally supplied by the search screen as the "name" extra.
			if(!CharacterUtil.isNullOrEmpty(name)){
				loadData(name, UserManager.getInstance().getUser().getTelMobile());
			}else{
				//跳转到查询界面
				IntentUtil.startActivityWithFinish(context, HealthExaminationSearchActivity.class,null);
			}
		}else{
			loadData(userAuth.getName(), UserManager.getInstance().getUser().getTelMobile());
		}
	}

	public void loadData(String name,String tel){
		ReportPageOperator.getHealthExamReportList(context, name,tel,
				 new CallBackInterface<List<HealthExaminationReport>>() {
             public void callBack(List<HealthExaminationReport> data) {
                 mData.clear();
                 mData.addAll(data);
                 //按日期倒序后添加年份
                 Collections.sort(mData, new Comparator<HealthExaminationReport>() {
					@Override
					public int compare(HealthExaminationReport arg0, HealthExaminationReport arg1) {
						// The arguments are swapped, so the report with the later regDate sorts
						// first.
						return arg1.getRegDate().compareTo(arg0.getRegDate());
					}
                 });
                 String last = null;
                 List<HealthExaminationReport> allData = new ArrayList<HealthExaminationReport>();
                 for(int i=0;i<mData.size();i++){
                	 // The year is the first four characters of the regDate after it is formatted
                	 // by DateUtil.dateNoFormat.
                	 String year = DateUtil.dateNoFormat(mData.get(i).getRegDate()).substring(0,4);
                	 // After sorting, each year's reports are contiguous, so this adds exactly one
                	 // header per year; for example, reports in years A, A, B become header A, r1,
                	 // r2, header B, r3.
                	 if(!year.equals(last)){
                		 // The header is a blank report with only its year set.
                		 HealthExaminationReport item = new HealthExaminationReport();
                		 item.setYear(year);
                		 allData.add(item);
                         last = year;
                         allData.add(mData.get(i));
                	 }else{
                		 allData.add(mData.get(i));
                	 }
                 }
                 mData.clear();
                 mData.addAll(allData);
                 mAdapter.notifyDataSetChanged();
                 // This is checked after the rebuild; an empty result produces no headers, so the
                 // list is still empty.
                 if(mData.isEmpty()) {
                	 showNOData(R.drawable.no_report, "没有找到您的体检报告");
                 }else {
                	 showBodyView(BodyView.CONTENT_VIEW);
                 }
             }
         }
           );
	}
}
