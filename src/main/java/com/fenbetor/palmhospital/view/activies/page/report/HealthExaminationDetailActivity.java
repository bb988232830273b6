/*
 * Shows one health examination report, looked up by the report number from the launching intent,
 * as a set of sections the user picks from the header. initView wires the header so that its
 * spread icon and label both open a section picker over officeList. onResume refetches the report
 * and rebuilds officeList with three fixed entries followed by one entry per department item, then
 * shows section 0. switchData turns a picker index into a view: indexes 0 and 1 show text through
 * initText in style1, and higher indexes fill the shared ListView inside style2. The ListView
 * footer is kept in a field so it can be removed before the list is refilled.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthExaminationDetail;
import com.fenbetor.palmhospital.prescent.adapter.ExamineReportContent1Adapter;
import com.fenbetor.palmhospital.prescent.adapter.ExamineReportContentAdapter;
import com.fenbetor.palmhospital.prescent.adapter.ExamineReportExceptionItemAdapter;
import com.fenbetor.palmhospital.prescent.custom.ChoiceHealthExaminationOfficeView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示报告详情
 */
public class HealthExaminationDetailActivity extends BaseActivity {

    /**
     * Read from the "reportNo" intent extra in initView and sent with every fetch in onResume; it
     * is null when the extra is absent.
     */
    private String reportNo;

	@AFWInjectView(id = R.id.tv_content)
	private TextView tvContent = null;

	@AFWInjectView(id = R.id.listview)
	private ListView listview;

	@AFWInjectView(id = R.id.tv_xiaojie)
	private  TextView xiaoJieTxt = null;
	@AFWInjectView(id = R.id.style1)
	private RelativeLayout style1;
	@AFWInjectView(id = R.id.style2)
	private LinearLayout style2;

	@AFWInjectView(id = R.id.xiaojie_layout)
	private RelativeLayout xiaoJieLayout = null;
	/**
	 * Footer showing the doctor name and approval date, added only for department items whose exam
	 * type is not "1"; kept so that every later switch can remove it before setting a new adapter,
	 * which stops footers from piling up.
	 */
	private View footView;
	/**
	 * Reassigned each time the picker is opened.
	 */
	private ChoiceHealthExaminationOfficeView officeView;


	@Override
	protected void initView() {
		this.showBodyView(BodyView.CONTENT_VIEW);
		this.addHeader(new HeaderViewBar(context));

		reportNo = getIntent().getStringExtra("reportNo");
		// One callback instance is bound to both the spread icon and the text label, so tapping
		// either of them opens the same picker.
		CallBackInterface<View> callBack = new CallBackInterface<View>(){
			@Override
			public void callBack(View v) {
				// Drops a repeated tap inside TouchFastUtil's interval so that two pickers are not
				// built from one double tap.
				if(TouchFastUtil.isFastDoubleClick())return;
				// The picker receives the live officeList, so it is empty if it is opened before
				// the first fetch returns.
				officeView =  new ChoiceHealthExaminationOfficeView(context,officeList) {
					@Override
					public void itemClick(int i) {
						((HeaderViewBar)getHeader()).setLeftTxt(1,""+officeList.get(i).get("office"));
						// The picker index is used directly as switchData's section code; for
						// example, i = 4 selects department item 1.
						switchData(i);
					}
				};
			}
		};
		((HeaderViewBar)getHeader()).addLeftView(HeaderViewBar.ViewType.image, R.drawable.spread,"",callBack);
		((HeaderViewBar)getHeader()).addLeftView(HeaderViewBar.ViewType.txt, 0,"综合建议",callBack);
		((HeaderViewBar)getHeader()).addLeftView(HeaderViewBar.ViewType.image, R.drawable.back,"",
				new CallBackInterface<View>() {
			@Override
			public void callBack(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * One map per picker entry, holding an "office" label and a "selected" flag; the index order
	 * must match the id scheme in switchData.
	 */
	private List<Map<String,Object>> officeList = new ArrayList<>();
	private HealthExaminationDetail healthExaminationDetail;
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume means every return to this screen reloads the report and resets the
		// view to the first section.
		ReportPageOperator.getHealthExamReportDetail(context, reportNo, new CallBackInterface<HealthExaminationDetail>() {
			@Override
			public void callBack(HealthExaminationDetail detail) {
				healthExaminationDetail = detail;
				// On a null result, officeList keeps its previous entries and only the empty-state
				// page is shown.
				if(healthExaminationDetail!=null) {
					officeList.clear();
					// The three fixed entries fill indexes 0 to 2, and only the first is flagged
					// as selected.
					officeList.add(new HashMap<String, Object>());
					officeList.get(0).put("selected", true);
					officeList.get(0).put("office", "综合建议");
					officeList.add(new HashMap<String, Object>());
					officeList.get(1).put("selected", false);
					officeList.get(1).put("office", "综述");
					officeList.add(new HashMap<String, Object>());
					officeList.get(2).put("selected", false);
					officeList.get(2).put("office", "异常项");
					// Department item k lands at index k + 3, which is the offset that switchData
					// subtracts.
					for(HealthExaminationDetail.HealthExaminationItem item : healthExaminationDetail.getDetail()) {
						officeList.add(new HashMap<String, Object>());
						officeList.get(officeList.size()-1).put("selected", false);
						officeList.get(officeList.size()-1).put("office",""+item.getOfficeName());
					}
				}
				// Runs even when the detail is null, so that case still reaches the empty-state
				// branch.
				switchData(0);
			}
		});
	}

	/**
	 * @param id 0综合建议 1综述 2异常项，其后依次为各科室
	 */
	public void switchData(int id){
		if(healthExaminationDetail==null){
			showNOData(R.drawable.no_test_report, "无此项数据");
			return;
		}
		// Both containers are hidden first, so only a container that a branch below re-shows stays
		// visible; when the suggestion or summary is null, neither container is shown again.
		style2.setVisibility(View.GONE);
		style1.setVisibility(View.GONE);
		if(id==0){
			String suggest = healthExaminationDetail.getSuggest();
			if(suggest!=null){
				initText(suggest);
			}
		}else if(id==1){
			String summarize = healthExaminationDetail.getSummarize();
			if(summarize!=null){
				initText(summarize);
			}
		}else if(id==2){
			// The exception list has no department summary row, so that row is hidden here.
			xiaoJieLayout.setVisibility(View.GONE);
			style2.setVisibility(View.VISIBLE);
			if(healthExaminationDetail.getException()!=null && !healthExaminationDetail.getException().isEmpty()) {
				// Removes any footer left by a department item, so that item's doctor and date are
				// not shown under the exception list.
				if (footView != null) listview.removeFooterView(footView);
				ExamineReportExceptionItemAdapter adapter = new ExamineReportExceptionItemAdapter(context, healthExaminationDetail.getException());
				listview.setAdapter(adapter);
				showBodyView(BodyView.CONTENT_VIEW);
			}else {
				showNOData(R.drawable.no_test_report, "无此项数据");
			}
		}else if(healthExaminationDetail.getDetail()!=null && !healthExaminationDetail.getDetail().isEmpty()) {
			showBodyView(BodyView.CONTENT_VIEW);
			xiaoJieLayout.setVisibility(View.VISIBLE);
			style2.setVisibility(View.VISIBLE);
			// Undoes the offset of 3 that onResume added when it built officeList: id 3 gives item
			// 0, and id 5 gives item 2.
			HealthExaminationDetail.HealthExaminationItem item = healthExaminationDetail.getDetail().get(id - 3);
			if(!CharacterUtil.isNullOrEmpty(item.getSumup())) {
				xiaoJieTxt.setVisibility(View.VISIBLE);
				xiaoJieTxt.setText("" + item.getSumup());
				// A summary that contains "未见" is shown grey (#959595); any other non-empty
				// summary is shown in blue (#02a0e7).
				if(!item.getSumup().contains("未见")) {
					xiaoJieTxt.setTextColor(Color.parseColor("#02a0e7"));
				}else {
					xiaoJieTxt.setTextColor(Color.parseColor("#959595"));
				}
			}else {
				xiaoJieTxt.setVisibility(View.GONE);
			}

			// Exam type "1" uses ExamineReportContentAdapter with no footer; any other type uses
			// ExamineReportContent1Adapter and adds the footer.
			if ("1".equals(item.getExamType())) {
				if (footView != null) listview.removeFooterView(footView);
				ExamineReportContentAdapter adapter = new ExamineReportContentAdapter(context, item.getContents());
				listview.setAdapter(adapter);
			} else{
				if (footView != null) listview.removeFooterView(footView);
				// A fresh footer is inflated on each switch and stored in footView, so the next
				// switch can remove it.
				footView = LayoutInflater.from(context).inflate(R.layout.examine_report_exception_footer, null);
				listview.addFooterView(footView);
				RelativeLayout rlyt_jiancha_d = footView.findViewById(R.id.rlyt_jiancha_d);
				TextView tv_jiancha = footView.findViewById(R.id.tv_jiancha_d);
				TextView tv_date_jc = footView.findViewById(R.id.tv_date_jiancha_d);
				// The footer row is made visible if either the doctor name or the approval date is
				// present; if both are empty, it keeps its layout default.
				if (!CharacterUtil.isNullOrEmpty(item.getDoctorName())) {
					rlyt_jiancha_d.setVisibility(View.VISIBLE);
					tv_jiancha.setText("检查:  " + item.getDoctorName());
				}
				if (!CharacterUtil.isNullOrEmpty(item.getApprovalDate())) {
					rlyt_jiancha_d.setVisibility(View.VISIBLE);
					tv_date_jc.setText("" + item.getApprovalDate());
				}
				ExamineReportContent1Adapter adapter = new ExamineReportContent1Adapter(context, item.getContents());
				listview.setAdapter(adapter);

            }
        }else {
			showNOData(R.drawable.no_test_report, "无此项数据");
        }

	}

	/**
	 * A non-empty string is shown in style1; an empty string gets the no-data page, and a null
	 * string gets the same page.
	 */
	public  void initText(String content){
		if(content!=null && content.length()>0) {
			tvContent.setText(content);
			style1.setVisibility(View.VISIBLE);
			showBodyView(BodyView.CONTENT_VIEW);

		}else {
			showNOData(R.drawable.no_test_report, "无此项数据");
		}
	}


}
