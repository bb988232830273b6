/*
 * Dashed line drawable: a LINE shape whose stroke is DensityUtil.dip2px(1) wide, with dash length
 * and gap each DensityUtil.dip2px(5).
 */
package com.fenbetor.ylzpay.drawab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpay.utils.DensityUtil;

public class StrokeHorizontalLineShape extends GradientDrawable {

    public StrokeHorizontalLineShape(Context context) {
        setShape(LINE);//类型是线，加这句，是为了下面用虚线
        // setStroke takes width, color, dash length and dash gap, in that order.
        setStroke(DensityUtil.dip2px(context, 1), Color.parseColor("#cccccc"), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));//虚线宽1  间隔为5
    }
}
