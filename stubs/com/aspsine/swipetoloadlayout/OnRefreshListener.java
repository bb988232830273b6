/*
 * Stand-in for SwipeToLoadLayout com.aspsine.swipetoloadlayout.OnRefreshListener (not served by any registry).
 */
package com.aspsine.swipetoloadlayout;

/**
 * 下拉刷新回调。
 */
public interface OnRefreshListener {

    void onRefresh();
}
