/*
 * Makes a ListView report the full height of all its rows, so inside a ScrollView it is not
 * measured too short to show its items.
 */
package com.fenbetor.ylzpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Class ListViewInScrollview
 * 作用:ScrollView内部嵌套的ListView的高度无限大,ListView中的Item无法显示
 */
public class ListViewInScrollview extends ListView {

    public ListViewInScrollview(Context context) {
        super(context);
    }

    public ListViewInScrollview(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public ListViewInScrollview(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {

        // 2147483647 >> 2 gives 536870911, which fits a MeasureSpec's size bits; AT_MOST lets the
        // list grow to all rows' height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }

}
