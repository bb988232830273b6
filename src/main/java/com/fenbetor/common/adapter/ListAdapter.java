/*
 * Base for list adapters that hold a context and a data list and leave view creation to
 * subclasses; a null list counts as empty.
 */
package com.fenbetor.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有 context 与数据 mData，子类只需实现 getView
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> mData;

    public ListAdapter(Context context, List<T> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }
}
