/*
 * Draws a full base ring plus an arc that starts at the top and runs clockwise, its length set by
 * a 0..1 ratio and animated up from zero. init must run after the view has its size, because it
 * derives the ring rectangle and stroke width from getWidth and getHeight. Until then the
 * rectangle is empty and onDraw draws nothing.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenbetor.palmhospital.prescent.manager.ColorManager;

/**
 * 圆环比例图：灰色底环上按比例画出主题色的弧
 */
public class CycleView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF ringRect = new RectF();

    private float strokeWidth;

    private float sweepAngle = 0;

    public CycleView(Context context) {
        super(context);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按当前大小计算圆环位置，布局完成后调用
     */
    public void init() {
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The stroke is an eighth of the usable square side, so a 200px side gives a 25px ring.
        strokeWidth = size / 8f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke because strokes are centered on the path; without the inset the
        // ring's outer edge would be clipped.
        ringRect.set(left + strokeWidth / 2, top + strokeWidth / 2,
                left + size - strokeWidth / 2, top + size - strokeWidth / 2);
        sweepAngle = 0;
        invalidate();
    }

    /**
     * 动画画出比例弧
     *
     * @param ratio 比例 0~1
     */
    public void drawCycle(float ratio) {
        // NaN and negative ratios become 0, and values above 1 become 1, so the sweep stays within
        // 0..360.
        if (Float.isNaN(ratio) || ratio < 0) {
            ratio = 0;
        } else if (ratio > 1) {
            ratio = 1;
        }
        // Each call starts a new animation from 0. For example, a ratio of 0.25 animates
        // sweepAngle up to 90 over 800 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, ratio * 360);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ringRect.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(ringRect, 0, 360, false, paint);
        paint.setColor(ColorManager.getInstance().getThemeColorVal());
        // Starting at -90 begins the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(ringRect, -90, sweepAngle, false, paint);
    }
}
