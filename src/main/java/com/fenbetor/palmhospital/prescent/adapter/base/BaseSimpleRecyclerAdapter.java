/*
 * Holds the data list and the item click callback for a RecyclerView adapter. onBindViewHolder
 * attaches a click listener to each row and passes the item to the subclass's onBindItem, while
 * refresh and addAll change the list and send the matching change notice. Subclasses read mData
 * directly, so edits to it go through these methods or need a notify call afterwards.
 */
package com.fenbetor.palmhospital.prescent.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：数据列表、刷新/追加数据、条目点击
 *
 * @param <T> 条目数据类型
 */
public abstract class BaseSimpleRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;

    protected List<T> mData;

    private OnItemClickListener<T> mOnItemClickListener;

    public BaseSimpleRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        // A null list becomes an empty ArrayList. A non-null list is kept by reference, so refresh
        // and addAll modify the caller's list.
        this.mData = data != null ? data : new ArrayList<T>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        final T item = mData.get(position);
        // The listener is replaced on every bind so that it holds the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, and NO_POSITION (a row being
                // removed or not yet laid out) is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, item, adapterPosition);
                }
            }
        });
        onBindItem(item, position, holder);
    }

    /**
     * 绑定一条数据
     */
    protected abstract void onBindItem(T item, int position, BaseRecyclerViewHolder holder);

    /**
     * 用新数据替换全部数据
     */
    public void refresh(List<T> data) {
        mData.clear();
        // Null data leaves the list empty.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addAll(List<T> data) {
        // Null or empty input sends no notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        // Only the new range is reported. Appending 10 items to 20 reports an insertion at
        // position 20 with a count of 10, and in the load-more subclass the footer moves from 20
        // to 30.
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
