/*
 * Stand-in for SwipeToLoadLayout com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout (not served by any registry).
 * Base of refresh headers; SwipeToLoadLayout calls these hooks as its refreshing state changes.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部，子类覆盖各阶段的回调。
 */
public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 将要开始下拉 */
    public void onPrepare() {
    }

    /** 下拉中，y为下拉距离 */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** 松手 */
    public void onRelease() {
    }

    /** 开始刷新 */
    public void onRefresh() {
    }

    /** 刷新完成 */
    public void onComplete() {
    }

    /** 回到初始状态 */
    public void onReset() {
    }
}
