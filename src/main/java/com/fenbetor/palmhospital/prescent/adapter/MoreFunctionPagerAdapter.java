/*
 * Pages a list of function groups: each page is a three-column grid whose cells come from
 * MoreFunctionAdapter. Taps from any page reach itemClick, an empty hook that callers override.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetor.common.component.MesureGridView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.bean.HospitalFunction;

import java.util.List;

public class MoreFunctionPagerAdapter extends PagerAdapter{

	private List<List<HospitalFunction.Children>> lists;
	private Context context = null;

	public MoreFunctionPagerAdapter(Context context, List<List<HospitalFunction.Children>> lists) {
		this.lists=lists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh grid and adapter are built each time a page is instantiated. Three columns match
		// the divide-by-three cell sizing in MoreFunctionAdapter.
		MesureGridView view=new MesureGridView(context);
		view.setNumColumns(3);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setVerticalSpacing(DensityUtil.dip2px(context,15));
		view.setHorizontalSpacing(DensityUtil.dip2px(context,15));
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);//关闭越界回弹效果
		view.setAdapter(new MoreFunctionAdapter(context, lists.get(position),
				new CallBackInterface<HospitalFunction.Children>() {
					@Override
					public void callBack(HospitalFunction.Children result) {
						itemClick(result);
					}
				}));
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the grid itself as the page key, so an identity check suffices
		// and destroyItem can cast the key back to a View.
		return view==o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void itemClick(HospitalFunction.Children children){

	}
}
