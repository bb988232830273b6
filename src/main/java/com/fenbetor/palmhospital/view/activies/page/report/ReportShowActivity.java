/*
 * Shows one report from a day's group and lets the user switch to another report in that group.
 * initView reads the group and the position from the intent, builds a header whose right button
 * opens a ReportMoreView list, and calls loadSelectData. Choosing an item in that list updates
 * position and calls loadSelectData again, which swaps the shown detail view. Each view this
 * screen creates is closed before it is replaced and again in onDestroy.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.view.View;
import android.widget.LinearLayout;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.ReportMedicalView;
import com.fenbetor.palmhospital.prescent.custom.ReportMoreView;
import com.fenbetor.palmhospital.prescent.custom.ReportTestView;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 检验检查报告详情
 */
public class ReportShowActivity extends BaseActivity {
	private DateGrid<Report> dateGrid;
	private int position = 0;

	@AFWInjectView(id = R.id.container_layout)
	private LinearLayout containerLayout;

	private ReportMedicalView reportMedicalView;
	private ReportTestView reportTestView;
	private ReportMoreView reportMoreView;

	@Override
	protected void initView() {
		dateGrid = (DateGrid<Report>) getIntent().getSerializableExtra("dateGrid");
		// The position arrives as a string from ReportListActivity; a missing or non-numeric value
		// makes parseInt throw.
		position = Integer.parseInt(getIntent().getStringExtra("position"));

		showBodyView(BodyView.CONTENT_VIEW);
		HeaderViewBar headerViewBar = new HeaderViewBar(context, receiveTitle + "详情", R.drawable.back, R.drawable.more_item, new CallBackInterface<View>() {
			@Override
			public void callBack(View params) {
				onBackPressed();
			}
		}, new CallBackInterface<View>() {
			@Override
			public void callBack(View params) {
				// Only one menu is kept: any earlier one is closed before a new one is built
				// around the tapped view.
				if (reportMoreView != null) {
					reportMoreView.close();
				}
				reportMoreView = new ReportMoreView(ReportShowActivity.this, params, dateGrid, position) {
					@Override
					public void itemClick(int p) {
						ReportShowActivity.this.position = p;
						loadSelectData();
					}
				};
			}
		});

		addHeader(headerViewBar);

		loadSelectData();
	}

	public void loadSelectData() {
		// position must be a valid index into the group's data list.
		Report report = dateGrid.getData().get(position);
		containerLayout.removeAllViews();
		// Inspection type 3 gets the imaging view and every other value gets the test view; the
		// container is emptied first so just one detail view is shown.
		if ("3".equals(report.getInspectionType())) {//影像
			if (reportMedicalView != null) {
				reportMedicalView.close();
			}
			reportMedicalView = new ReportMedicalView(this, report);
			containerLayout.addView(reportMedicalView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {//检验
			if (reportTestView != null) {
				reportTestView.close();
			}
			reportTestView = new ReportTestView(this, report);
			containerLayout.addView(reportTestView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onDestroy() {
		if (reportMedicalView != null) {
			reportMedicalView.close();
		}
		if (reportTestView != null) {
			reportTestView.close();
		}
		super.onDestroy();
	}
}
