package com.fenbetor.palmhospital.prescent.custom.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
	/**
	 * 获取item数量
	 * @return 返回wheel有多少个item
	 */
	int getItemsCount();

	/**
	 * 获取指定的item的view对象
	 * @param index item的index位置
	 * @param cachedView 缓存的view对象
	 * @param parent
	 * @return 指定item的view对象
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Returns view for empty item.
	 * @param cachedView the old view for item
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
