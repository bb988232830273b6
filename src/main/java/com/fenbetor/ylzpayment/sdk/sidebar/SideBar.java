/*
 * Draws a vertical index of 27 labels, A to Z then "#", in equal rows and turns touches into
 * letter picks. Touch handling maps the finger's Y to a row. When the row changes, it notifies the
 * listener, shows the letter in the optional hint view and redraws with that row highlighted.
 * Lifting or cancelling clears the pick and hides the hint. The field choose is shared by both
 * paths: touch sets it, and onDraw colors that row.
 */
package com.fenbetor.ylzpayment.sdk.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条
 */
public class SideBar extends View {
    /**
     * Row order comes from array order; the listener receives these strings.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangedListener listener;
    private TextView hintView;
    /**
     * Index of the highlighted row, -1 when none.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    /**
     * 触摸时用于显示当前字母的视图
     */
    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Integer division leaves any remainder pixels unused at the bottom, e.g. height 550 gives
        // 20-pixel rows and 10 spare pixels.
        int singleHeight = getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Text is 70% of the row height, so neighbouring letters don't touch.
            paint.setTextSize(singleHeight * 0.7f);
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#7c7c7c"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // y is the text baseline, at the bottom edge of row i.
            float y = singleHeight * (i + 1);
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        // Maps Y to a row, e.g. height 540 and y 100 give 100 / 540 * 27 = 5, so "F"; a zero
        // height gives -1, so nothing is picked.
        int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Down and move events tint the bar while the finger is on it.
                setBackgroundColor(Color.parseColor("#20000000"));
                // Move events within the same row, and positions past the last row, change
                // nothing.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Returning true claims the whole gesture, so the bar keeps getting move and up events.
        return true;
    }
}
