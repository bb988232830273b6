/*
 * Shows a caller-supplied list in a list-style view. Subclasses build each row in setItemView, and
 * getView adds a click handler that reports the row's position and item to an optional listener.
 * replace and addAll change the shared list in place, then tell observers to refresh.
 */
package com.fenbetor.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * The list is held by reference, so replace and addAll modify the caller's list, which must be
	 * mutable and non-null.
	 */
	protected List<T> mData;
	protected ItemClickListener listener;

	public interface ItemClickListener<T> {
		public void onItemClick(int position, T value);
	}

	public BaseListAdapter(Context context, List<T> data) {
		mData = data;
		this.context = context;
	}

	public int getCount() {
		return mData.size();
	}

	protected abstract View setItemView(int position, View convertView, ViewGroup parent);

	public T getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = setItemView(position, convertView, parent);
		// The handler captures this call's position, and the item is read from mData at click time
		// rather than at bind time.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				if (listener != null) {
					listener.onItemClick(position, mData.get(position));
				}
			}
		});
		return view;
	}

	public void replace(List<T> data) {
		mData.clear();
		mData.addAll(data);
		this.notifyDataSetChanged();
	}

	public void addAll(List<T> data) {
		mData.addAll(data);
		this.notifyDataSetChanged();
	}

	public void setItemCLickListener(ItemClickListener<T> listener) {
		this.listener=listener;
	}
}
