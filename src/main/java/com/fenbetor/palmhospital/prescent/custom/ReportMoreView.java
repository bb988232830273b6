/*
 * Shows a popup list of the reports in a DateGrid, dropped down under a given anchor view. The
 * constructor does all the work through initView, so the popup appears as soon as the object is
 * built. The list is built by ReportChoiceAdapter with the current position and scrolled to that
 * entry. Picking an entry dismisses the popup and calls itemClick with the picked index. Dismissal
 * restores the activity's dimmed background.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.prescent.adapter.ReportChoiceAdapter;
import com.fenbetor.palmhospital.view.activies.page.report.ReportShowActivity;

public class ReportMoreView {
	
	private ReportShowActivity context;
	private DateGrid<Report> dateGrid;
	private View showPositionView;
	
	public ReportMoreView(ReportShowActivity context,View showPositionView, DateGrid<Report> dateGrid,int position){
		this.context = context;
		this.showPositionView = showPositionView;
		this.dateGrid = dateGrid;
		initView(position);
	}
	
	
	private void initView(final int position){
		View versionInfo = LayoutInflater.from(context).inflate(R.layout.choice_pop_view, null);
		versionInfo.setFocusable(true);
		versionInfo.setOnTouchListener(new OnTouchListenerImp(versionInfo, null));
		versionInfo.setBackgroundResource(R.drawable.popupw_bg);
		ListView listview = (ListView)versionInfo.findViewById(R.id.listview);
		listview.setDividerHeight(DensityUtil.dip2px(context, 1));
		listview.setDivider(context.getResources().getDrawable(R.drawable.dash_line));
		// With more than five reports, the list itself is capped at half the screen height.
		if(dateGrid.getData().size()>5){
			RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams)listview.getLayoutParams();
			params.height = DensityUtil.getDisplayPoint(context).y/2;
			listview.setLayoutParams(params);
		}
		listview.setAdapter(new ReportChoiceAdapter(context, dateGrid.getData(),position));
		
		final PopupWindow popWindow = new PopupWindow(versionInfo);
		
		popWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		popWindow.setOutsideTouchable(true);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Dismissing first restores the activity's opacity before itemClick runs.
				popWindow.dismiss();
				itemClick(position);
			}
		});
		
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		context.backgroundAlpha(0.3f);
		popWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {				
				context.backgroundAlpha(1f);
			}
		});
		
		Point size = DensityUtil.getDisplayPoint(context);
		DensityUtil.dip2px(context, 5);
		versionInfo.measure(0, 0);
		// Width is three fifths of the screen width in integer steps: 1080/5 = 216, times 3 = 648.
		popWindow.setWidth(size.x/5*3);
		// Fewer than four reports gives -2 (wrap content); four or more gives half the screen
		// height.
		popWindow.setHeight(dateGrid.getData().size()<4?-2:(DensityUtil.getDisplayPoint(context).y/2));
		popWindow.showAsDropDown(showPositionView);
		// Called after showing the popup so the list scrolls to the current report.
		listview.setSelection(position);
		
	}

	
	public void itemClick(int position){
		
	}	
	
	public void close(){
		
	}
	
	

}
