/*
 * Describes one item type for a delegate-driven RecyclerView adapter. isForViewType decides
 * whether an item belongs to this delegate, onCreateViewHolder inflates the layout from
 * getItemViewLayout into a BaseRecyclerViewHolder, and onBindViewHolder fills it.
 */
package com.fenbetor.palmhospital.prescent.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表条目代理：一种条目类型的布局与数据绑定
 *
 * @param <T> 条目数据类型
 */
public abstract class BaseItemDelegate<T> {

    protected Context mContext;

    private int mLayoutResId;

    /**
     * @param layoutResId 条目布局，为0时使用 {@link #getItemViewLayout()}
     */
    public BaseItemDelegate(Context context, int layoutResId) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 条目布局id
     */
    public int getItemViewLayout() {
        // Subclasses that pass 0 to the constructor must override this method, because the default
        // returns the stored id unchanged and inflating id 0 fails.
        return mLayoutResId;
    }

    /**
     * 该条目是否由本代理展示
     */
    public abstract boolean isForViewType(T item, int position);

    /**
     * 创建条目
     */
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated against the parent for its layout params but not attached, as
        // RecyclerView requires.
        View itemView = LayoutInflater.from(mContext).inflate(getItemViewLayout(), parent, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    /**
     * 绑定数据，子类重写
     */
    public void onBindViewHolder(T item, int position, BaseRecyclerViewHolder holder) {
    }
}
