/*
 * Picks a delegate for each item by asking the registered delegates in order. The winning
 * delegate's list index becomes the view type, so view creation and binding later reach that same
 * delegate through the index.
 */
package com.fenbetor.palmhospital.prescent.adapter.base;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目代理管理：按数据选出代理，条目类型即代理的序号
 *
 * @param <T> 条目数据类型
 */
public class ItemDelegatesManager<T> {

    private List<BaseItemDelegate<T>> delegates = new ArrayList<>();

    public void addDelegate(BaseItemDelegate<T> delegate) {
        // Null and already-registered delegates are ignored, so each index maps to one distinct
        // delegate.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    /**
     * The first match wins, so registration order decides overlaps. If no delegate matches, an
     * IllegalArgumentException is thrown.
     */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("没有代理可以展示位置 " + position + " 的条目");
    }

    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T item, int position, BaseRecyclerViewHolder holder) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(item, position, holder);
    }
}
