/*
 * Connects the load-more adapter to an ItemDelegatesManager. The view type, holder creation and
 * binding of every content row go to the delegates registered on delegatesManager, while the
 * footer stays with the parent class.
 */
package com.fenbetor.palmhospital.prescent.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 由条目代理（delegatesManager.addDelegate）展示条目的适配器，支持加载更多
 *
 * @param <T> 条目数据类型
 */
public class BaseRecyclerAdapter<T> extends BasePullComplexRecyclerAdapter<T> {

    /**
     * Callers register delegates here; every content row's type, holder and binding come from this
     * manager.
     */
    protected ItemDelegatesManager<T> delegatesManager = new ItemDelegatesManager<>();

    public BaseRecyclerAdapter(RecyclerView recyclerView, Context context, List<T> data) {
        super(recyclerView, context, data);
    }

    @Override
    protected int getContentViewType(int position) {
        return delegatesManager.getItemViewType(mData.get(position), position);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItem(T item, int position, BaseRecyclerViewHolder holder) {
        delegatesManager.onBindViewHolder(item, position, holder);
    }
}
