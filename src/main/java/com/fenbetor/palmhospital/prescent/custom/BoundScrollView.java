/*
 * A ScrollView that forwards every scroll-position change to one optional listener, passing itself
 * along with the new and old offsets.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class BoundScrollView extends ScrollView {

    /**
     * Only one listener is held. Setting another replaces it, and setting null stops forwarding.
     */
    private ScrollViewScrollListener scrollViewListener;

    public BoundScrollView(Context context) {
        super(context);
    }

    public BoundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first so the view's own scroll handling is done before the listener
        // sees the new offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * 滚动监听
     */
    public interface ScrollViewScrollListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
