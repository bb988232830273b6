/*
 * A horizontal scroll row that, on release, snaps either fully open to reveal a hidden area
 * hideWidth pixels wide on the right, or closed back to 0. It reports which one through
 * OnScrollOpen. Until setOnScrollStopListner supplies a positive width, every release snaps
 * closed.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示右侧隐藏按钮的条目：松手时滑过隐藏区一半则展开，否则收起
 */
public class HorizontalSlideScrollView extends HorizontalScrollView {

    private int hideWidth;

    private OnScrollOpen onScrollOpen;

    public HorizontalSlideScrollView(Context context) {
        super(context);
    }

    public HorizontalSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSlideScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param hideWidth    右侧隐藏区宽度
     * @param onScrollOpen 展开/收起回调
     */
    public void setOnScrollStopListner(int hideWidth, OnScrollOpen onScrollOpen) {
        this.hideWidth = hideWidth;
        this.onScrollOpen = onScrollOpen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass handles dragging first, and its result is returned for every action other
        // than a release.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The threshold is half the hidden width. With 160px hidden, releasing at scrollX 81
            // opens the row, while releasing at 80 closes it.
            if (hideWidth > 0 && getScrollX() > hideWidth / 2) {
                smoothScrollTo(hideWidth, 0);
                if (onScrollOpen != null) {
                    onScrollOpen.handle(this);
                }
            } else {
                smoothScrollTo(0, 0);
                if (onScrollOpen != null) {
                    onScrollOpen.resetAll();
                }
            }
            // A release is always reported as handled once the snap has started.
            return true;
        }
        return handled;
    }

    /**
     * 展开/收起回调
     */
    public interface OnScrollOpen {
        /**
         * 当前条目展开
         */
        void handle(HorizontalSlideScrollView view);

        /**
         * 全部收起
         */
        void resetAll();
    }
}
