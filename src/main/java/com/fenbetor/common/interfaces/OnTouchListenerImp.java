/*
 * Dims a view to 60% of its alpha while pressed and restores it on release or cancel. The callback
 * fires only when the finger lifts inside the touched view's bounds.
 */
package com.fenbetor.common.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听：按下时变暗（按压效果），在控件范围内抬起时回调 callBack
 */
public class OnTouchListenerImp implements View.OnTouchListener {

    private static final float PRESSED_ALPHA = 0.6f;

    private final View view;
    private final CallBackInterface<View> callBack;
    /**
     * Alpha saved at ACTION_DOWN, so a view that starts at 0.5 drops to 0.3 while pressed and
     * returns to 0.5.
     */
    private float normalAlpha = 1f;

    public OnTouchListenerImp(View view, CallBackInterface<View> callBack) {
        this.view = view;
        this.callBack = callBack;
        if (view != null && callBack != null) {
            // 点击（无障碍服务、performClick）同样触发回调；真实触摸由 onTouch 消费，不会重复触发
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnTouchListenerImp.this.callBack.callBack(v);
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view given at construction gets the alpha change and the callback; if it is null,
        // the touched view is used.
        View target = view != null ? view : v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                normalAlpha = target.getAlpha();
                target.setAlpha(normalAlpha * PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
                target.setAlpha(normalAlpha);
                // Uses v's local coordinates, so dragging off the view before lifting skips the
                // callback.
                if (callBack != null && isInside(v, event)) {
                    callBack.callBack(target);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                target.setAlpha(normalAlpha);
                break;
            default:
                break;
        }
        // Returning true consumes every event, which also stops the view's own click handling for
        // touches.
        return true;
    }

    private boolean isInside(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= 0 && y >= 0 && x <= v.getWidth() && y <= v.getHeight();
    }
}
