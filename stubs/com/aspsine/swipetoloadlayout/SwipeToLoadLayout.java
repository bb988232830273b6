/*
 * Stand-in for SwipeToLoadLayout com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not served by any registry).
 * A FrameLayout that holds its content, keeps the refreshing / loading-more state and calls the listeners
 * when a state is set to true. The refresh header and the load-more footer are shown while their state is on;
 * a pull down at the top / up at the bottom of the content sets the state, without drag animation.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新/上拉加载更多容器。
 */
public class SwipeToLoadLayout extends FrameLayout {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final float mPullDistance;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private View mLoadMoreFooterView;
    private float mDownY;
    private boolean mPulled;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SwipeRefreshHeaderLayout header = findHeader();
        if (header != null) {
            header.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 加载更多时显示在底部的视图。
     */
    public void setLoadMoreFooterView(View view) {
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        mLoadMoreFooterView = view;
        if (view != null) {
            ViewGroup.LayoutParams source = view.getLayoutParams();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    source == null ? LayoutParams.WRAP_CONTENT : source.height, Gravity.BOTTOM);
            view.setVisibility(mLoadingMore ? VISIBLE : GONE);
            addView(view, params);
        }
    }

    /**
     * 设为true时开始刷新（需已启用刷新且有刷新头部），随后回调OnRefreshListener；设为false结束刷新。
     */
    public void setRefreshing(boolean refreshing) {
        SwipeRefreshHeaderLayout header = findHeader();
        if (header == null || mRefreshing == refreshing || (refreshing && !mRefreshEnabled)) {
            return;
        }
        mRefreshing = refreshing;
        // The header gets onPrepare, onRelease and onRefresh at once with no onMove calls, whereas
        // the library scrolls the header into view and reports each step of that scroll through
        // onMove.
        if (refreshing) {
            header.setVisibility(VISIBLE);
            header.onPrepare();
            header.onRelease();
            header.onRefresh();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshing && mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                }
            });
        } else {
            header.onComplete();
            header.onReset();
            header.setVisibility(GONE);
        }
    }

    /**
     * 设为true时显示底部视图（需已设置），随后回调OnLoadMoreListener；设为false结束加载。
     */
    public void setLoadingMore(boolean loadingMore) {
        if (mLoadMoreFooterView == null || mLoadingMore == loadingMore) {
            return;
        }
        mLoadingMore = loadingMore;
        // Only the footer's visibility changes here; the library also calls its load-more trigger
        // hooks on the footer view, such as onLoadMore and onComplete.
        mLoadMoreFooterView.setVisibility(loadingMore ? VISIBLE : GONE);
        if (loadingMore) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingMore && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    /** 内容到顶时下拉 → 刷新；到底时上拉 → 加载更多 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View target = findTarget();
                if (!mPulled && !mRefreshing && !mLoadingMore && target != null) {
                    if (dy > mPullDistance && !target.canScrollVertically(-1)) {
                        mPulled = true;
                        setRefreshing(true);
                    } else if (dy < -mPullDistance && !target.canScrollVertically(1)) {
                        mPulled = true;
                        setLoadingMore(true);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeRefreshHeaderLayout findHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeRefreshHeaderLayout) {
                return (SwipeRefreshHeaderLayout) getChildAt(i);
            }
        }
        return null;
    }

    /** 内容视图：既不是刷新头部也不是底部视图的子视图 */
    private View findTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof SwipeRefreshHeaderLayout) && child != mLoadMoreFooterView) {
                return child;
            }
        }
        return null;
    }
}
