/*
 * Adds a load-more footer to a RecyclerView adapter. A scroll listener registered in the
 * constructor checks, on each scroll and when scrolling stops, whether the last row is visible. If
 * so, it posts a call that shows the loading footer and calls onLoadmore. The footer row exists
 * only while a listener is set, sits at index mData.size(), and its text follows footerState.
 * Callers end each load with loadMoreCompleted or showNoMore, which clear isLoading; until then no
 * new request fires.
 */
package com.fenbetor.palmhospital.prescent.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 支持多种条目与上拉加载更多的适配器：
 * 设置了加载更多监听时，列表末尾带一个底部条目，滑到底部时回调 onLoadmore
 *
 * @param <T> 条目数据类型
 */
public abstract class BasePullComplexRecyclerAdapter<T> extends BaseSimpleRecyclerAdapter<T> {

    /**
     * Integer.MAX_VALUE keeps the footer type apart from content types, as long as subclasses
     * never return that value.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private static final int FOOTER_HIDE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    protected RecyclerView mRecyclerView;

    private onLoadMoreListener mOnLoadMoreListener;

    /**
     * Starts false, so nothing loads until the caller calls setCanLoadMore(true).
     */
    private boolean canLoadMore = false;

    /**
     * Set before the posted request runs, so repeated scroll events at the bottom fire onLoadmore
     * only once per load.
     */
    private boolean isLoading = false;

    private int footerState = FOOTER_HIDE;

    public BasePullComplexRecyclerAdapter(RecyclerView recyclerView, Context context, List<T> data) {
        super(context, data);
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    checkLoadMore(rv);
                }

                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore(rv);
                    }
                }
            });
        }
    }

    /**
     * 滑到底部时加载更多
     */
    private void checkLoadMore(RecyclerView rv) {
        // An empty list never triggers loading. Otherwise the lone footer row at position 0 would
        // count as the bottom straight away.
        if (mOnLoadMoreListener == null || !canLoadMore || isLoading || mData.isEmpty()) {
            return;
        }
        boolean atBottom;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // getItemCount includes the footer, so this asks whether the footer row itself is
            // visible. With 20 items the footer is at position 20, and the last visible position
            // must reach 20.
            atBottom = ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1;
        } else {
            // Other layout managers fall back to whether the list can still scroll down.
            atBottom = !rv.canScrollVertically(1);
        }
        if (atBottom) {
            isLoading = true;
            // 滑动回调里不能改动列表，放到下一帧执行
            rv.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked again because it can be cleared between posting and
                    // running.
                    if (mOnLoadMoreListener != null) {
                        setFooterState(FOOTER_LOADING);
                        mOnLoadMoreListener.onLoadmore();
                    }
                }
            });
        }
    }

    private boolean hasFooter() {
        return mOnLoadMoreListener != null;
    }

    /**
     * The footer is the single position just past the data; with 5 items and a listener set,
     * position 5 is the footer.
     */
    private boolean isFooter(int position) {
        return hasFooter() && position == mData.size();
    }

    private void setFooterState(int state) {
        footerState = state;
        if (hasFooter()) {
            // Only the footer row is rebound, and no notification is sent while there is no
            // footer.
            notifyItemChanged(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted while a listener is set.
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return getContentViewType(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.parseColor("#959595"));
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerViewHolder(footer);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (isFooter(position)) {
            TextView footer = (TextView) holder.itemView;
            // Visible states get 12dp of vertical padding. The hidden state clears both the text
            // and the padding.
            int padding = (int) (12 * footer.getResources().getDisplayMetrics().density);
            if (footerState == FOOTER_HIDE) {
                footer.setText("");
                footer.setPadding(0, 0, 0, 0);
            } else {
                footer.setText(footerState == FOOTER_LOADING ? "正在加载..." : "没有更多了");
                footer.setPadding(0, padding, 0, padding);
            }
            return;
        }
        // Content rows go to the base class, which attaches the click listener and calls
        // onBindItem.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 内容条目类型
     */
    protected abstract int getContentViewType(int position);

    /**
     * 创建内容条目
     */
    protected abstract BaseRecyclerViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public void setOnLoadMoreListener(onLoadMoreListener listener) {
        // Setting or clearing the listener adds or removes the footer row, so the whole list is
        // refreshed only when that presence changes.
        boolean hadFooter = hasFooter();
        this.mOnLoadMoreListener = listener;
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 是否还可以加载更多
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Re-enabling loading after the no-more state hides the footer; the loading and hidden
        // states are left unchanged.
        if (canLoadMore && footerState == FOOTER_NO_MORE) {
            setFooterState(FOOTER_HIDE);
        }
    }

    /**
     * 本次加载更多结束
     */
    public void loadMoreCompleted() {
        isLoading = false;
        // Only a loading footer is hidden here, so a no-more footer shown earlier stays visible.
        if (footerState == FOOTER_LOADING) {
            setFooterState(FOOTER_HIDE);
        }
    }

    /**
     * 底部显示“没有更多了”
     */
    public void showNoMore() {
        // Also ends the current load. canLoadMore is left as it is, so requests at the bottom
        // still fire unless setCanLoadMore(false) is called.
        isLoading = false;
        setFooterState(FOOTER_NO_MORE);
    }

    /**
     * 加载更多监听
     */
    public interface onLoadMoreListener {
        void onLoadmore();
    }
}
