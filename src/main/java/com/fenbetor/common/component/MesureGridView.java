/*
 * GridView that takes the full height of all its rows instead of scrolling within a limited
 * height.
 */
package com.fenbetor.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部内容测量的 GridView（可嵌套在 ScrollView / ListView 中）
 */
public class MesureGridView extends GridView {

    public MesureGridView(Context context) {
        super(context);
    }

    public MesureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The huge AT_MOST limit lets the grid grow to its content height; the shift keeps the
        // value clear of the two mode bits of a measure spec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
