/*
 * Shows the sections of an examination report as an accordion: each row has a title bar, a nested
 * ListView of a section's test items fed by ExamineReportExceptionItemAdapter, and a footer with
 * the examining doctor and date. Two adapter fields, selectItem and selectOpen, are shared by all
 * rows and decide which single row is expanded; before any tap only the first row is open. A tap
 * on a title updates those fields and calls notifyDataSetChanged, so every visible row rebinds and
 * applies the new state.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthExaminationDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查报告详情的adapter
 */
public class ExamineReportContentAdapter extends ListAdapter<HealthExaminationDetail.ItemContent>{

	/**
	 * Position of the last tapped title, or -1 while nothing has been tapped yet.
	 */
	private int selectItem = -1;
	/**
	 * Whether the row at selectItem is expanded; it has no effect while selectItem is -1.
	 */
	private boolean selectOpen = false;
	
	public ExamineReportContentAdapter(Context context, List<HealthExaminationDetail.ItemContent> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.examine_report_content_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position),position);
		return convertView;
	}

	class Holder{
		@AFWInjectView(id = R.id.tv_title)
		public TextView tv_title;
		@AFWInjectView(id = R.id.tv_shenhe)
		public TextView tv_shenhe;
		@AFWInjectView(id = R.id.tv_date_shenhe)
		public TextView tv_date_shenhe;
		@AFWInjectView(id = R.id.lv_detail)
		public ListView lv_detail;
		@AFWInjectView(id = R.id.iv_showOrclose)
		public ImageView iv_showOrclose;
		@AFWInjectView(id = R.id.rlyt_title)
		public RelativeLayout rlyt_title;

		private RelativeLayout rlyt_jiancha_d = null;
		private TextView tv_jiancha_d = null;
		private TextView tv_date_jiancha_d = null;
		private View footView;
		private ExamineReportExceptionItemAdapter adapter;
		
		/**
		 * The same list instance is handed to the nested adapter, so refilling it in setData is
		 * how a section's items reach that adapter.
		 */
		private List<HealthExaminationDetail.ExceptionItem> exceptionItemList = new ArrayList<HealthExaminationDetail.ExceptionItem>();
		public Holder(View view) {
			AFWInjector.getInstance().injectView(this, view);
			adapter = new ExamineReportExceptionItemAdapter(context, exceptionItemList);
			lv_detail.setAdapter(adapter);
			footView = LayoutInflater.from(context).inflate(R.layout.examine_report_exception_footer, null);
			// The footer is added once per Holder; setData only updates its children.
			lv_detail.addFooterView(footView);
		}

		public void setData(HealthExaminationDetail.ItemContent itemContent, int position) {

			exceptionItemList.clear();
			exceptionItemList.addAll(itemContent.getTestItems());
			adapter.notifyDataSetChanged();

			rlyt_jiancha_d = (RelativeLayout)footView.findViewById(R.id.rlyt_jiancha_d);
			tv_jiancha_d = (TextView)footView.findViewById(R.id.tv_jiancha_d);
			tv_date_jiancha_d = (TextView)footView.findViewById(R.id.tv_date_jiancha_d);
			// Footer parts are hidden first so a recycled row does not keep the previous section's
			// doctor or date; the block reappears if either value is present.
			rlyt_jiancha_d.setVisibility(View.GONE);
			tv_jiancha_d.setVisibility(View.GONE);
			tv_date_jiancha_d.setVisibility(View.GONE);
			if(!CharacterUtil.isNullOrEmpty(itemContent.getExamineDoctor())){
				//显示，检查医生
				rlyt_jiancha_d.setVisibility(View.VISIBLE);
				tv_jiancha_d.setVisibility(View.VISIBLE);
				tv_jiancha_d.setText(itemContent.getExamineDoctor()+"");
			}
			if(!CharacterUtil.isNullOrEmpty(itemContent.getExamDate())){
				//显示，检查日期
				rlyt_jiancha_d.setVisibility(View.VISIBLE);
				tv_date_jiancha_d.setVisibility(View.VISIBLE);
				tv_date_jiancha_d.setText(itemContent.getExamDate()+"");
			}
			tv_title.setText(itemContent.getExamProjectName());

			rlyt_title.setTag(position);
			rlyt_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int clicked = Integer.valueOf(view.getTag().toString());
					// Works out whether the tapped row is open right now, then flips it. With no
					// earlier tap, tapping row 0 closes it and tapping row 2 opens only row 2;
					// tapping row 2 again closes it, leaving every row collapsed.
					boolean wasOpen = selectItem == -1 ? clicked == 0 : (clicked == selectItem && selectOpen);
					selectItem = clicked;
					selectOpen = !wasOpen;
					notifyDataSetChanged();
				}
			});
			
			// Every row other than the selected one is collapsed, so at most one section is
			// expanded at a time.
			if(selectItem == -1){
				//尚未点击过，只展开第一项
				if(position == 0){
					lv_detail.setVisibility(View.VISIBLE);
					iv_showOrclose.setImageResource(R.drawable.report_close);
				}else{
					lv_detail.setVisibility(View.GONE);
					iv_showOrclose.setImageResource(R.drawable.report_show);
				}
			}else{
				//有已经选中的
				if(position == selectItem){
					//现在选中的是这个
					if(selectOpen){
						//点击打开
						lv_detail.setVisibility(View.VISIBLE);
						iv_showOrclose.setImageResource(R.drawable.report_close);
					}else{
						//点击关闭
						lv_detail.setVisibility(View.GONE);
						iv_showOrclose.setImageResource(R.drawable.report_show);
					}
				}else{
					//未选中的项收起
					lv_detail.setVisibility(View.GONE);
					iv_showOrclose.setImageResource(R.drawable.report_show);
				}
			}
		}
	}
}
