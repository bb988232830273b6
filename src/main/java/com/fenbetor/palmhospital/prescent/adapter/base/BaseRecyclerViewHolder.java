/*
 * Wraps a RecyclerView row and caches child view lookups by id. findView searches the item view
 * once per id and serves repeat lookups from a SparseArray.
 */
package com.fenbetor.palmhospital.prescent.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView 通用 ViewHolder，缓存 findViewById 的结果
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按id查找条目里的控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, so it is searched for again on the next call. The cast is
            // unchecked, so asking for the wrong type fails at the caller's assignment.
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
