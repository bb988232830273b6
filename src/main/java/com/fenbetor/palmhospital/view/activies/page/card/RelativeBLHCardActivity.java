/*
 * Shows a two-tab screen for linking a medical-record number: the first tab hides the phone input
 * and the second shows it. initView sets the titles and header, then builds the selection callback
 * before creating the tabs, because createTab ends by invoking that callback to select tab 0. Each
 * tab view keeps its index as its tag, and the click handler passes that index to the callback.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 关联病历号页面(非门诊)
 */
public class RelativeBLHCardActivity extends BaseActivity {
	private String[] titles = null;
	private CallBackInterface<Integer> tabSelectCallBack;
	@AFWInjectView(id = R.id.top_layout)
	private LinearLayout topLayout;
	@AFWInjectView(id=R.id.phone_layout)
	private LinearLayout phoneLayout;
	@Override
	protected void initView() {
		// 设置标题
		titles = new String[]{"病历号", "手机"};
		showBodyView(BodyView.CONTENT_VIEW);
		HeaderViewBar headerViewBar = new HeaderViewBar(context, "关联病历号", R.drawable.back, 0, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				RelativeBLHCardActivity.this.onBackPressed();
			}
		}, null);
		addHeader(headerViewBar);
		listener();
		createTab();
	}

	private void listener() {
		tabSelectCallBack = new CallBackInterface<Integer>() {
			@Override
			public void callBack(Integer index) {
				// Colours the tab at the given index with the theme colour and greys the others.
				// Every child of topLayout must contain titleTV and viewLine, which the tab_top
				// views added by createTab provide.
				for (int i = 0; i < topLayout.getChildCount(); i++) {
					View view=topLayout.getChildAt(i);
					TextView titleView=(TextView)view.findViewById(R.id.titleTV);
					View viewLine=view.findViewById(R.id.viewLine);
					if(i==index){
						titleView.setTextColor(getResources().getColor(R.color.theme_color));
						viewLine.setBackgroundColor(getResources().getColor(R.color.theme_color));
					}else {
						titleView.setTextColor(getResources().getColor(R.color.gray_bc));
						viewLine.setBackgroundColor(getResources().getColor(R.color.gray_bc));
					}
				}
				if(index == 0){
					phoneLayout.setVisibility(View.GONE);
				}else{
					phoneLayout.setVisibility(View.VISIBLE);
				}
			}
		};
	}

	//创建自定义tab
	private void createTab() {
		// With fewer than two titles no tabs are built and the initial selection is skipped.
		if(titles.length < 2){
			return;
		}
		topLayout.removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			final String title = titles[i];
			View tabTop = LayoutInflater.from(context).inflate(R.layout.tab_top, topLayout, false);
			tabTop.setTag(i);
			((TextView) tabTop.findViewById(R.id.titleTV)).setText(title);
			// Only the last tab hides its right divider.
			if(i == titles.length -1)tabTop.findViewById(R.id.rightLine).setVisibility(View.GONE);
			tabTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int index = (Integer) v.getTag();
					if (tabSelectCallBack != null) {
						tabSelectCallBack.callBack(index);
					}
				}
			});
			topLayout.addView(tabTop);
		}
		tabSelectCallBack.callBack(0);
	}
}
