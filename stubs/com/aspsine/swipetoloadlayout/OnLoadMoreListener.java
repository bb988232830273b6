/*
 * Stand-in for SwipeToLoadLayout com.aspsine.swipetoloadlayout.OnLoadMoreListener (not served by any registry).
 */
package com.aspsine.swipetoloadlayout;

/**
 * 上拉加载更多回调。
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
