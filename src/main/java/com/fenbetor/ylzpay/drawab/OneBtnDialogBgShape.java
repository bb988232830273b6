/*
 * Builds a dialog background: a filled rectangle with one shared radius on all four corners and an
 * outline. The radius is DensityUtil.dip2px applied to roundRadiusDp.
 */
package com.fenbetor.ylzpay.drawab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpay.utils.DensityUtil;

public class OneBtnDialogBgShape extends GradientDrawable {

    int strokeWidth = 0;// 画笔宽度
    int roundRadiusDp = 10;// 圆角半径 Dp
    int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
    int strokeColor = Color.parseColor("#cccccc");// 描边颜色

    public OneBtnDialogBgShape(Context context) {
        setColor(fillColor);
        setCorner(DensityUtil.dip2px(context, (float) roundRadiusDp), DensityUtil.dip2px(context, (float) roundRadiusDp), DensityUtil.dip2px(context, (float) roundRadiusDp), DensityUtil.dip2px(context, (float) roundRadiusDp));
        // strokeWidth goes to setStroke as raw pixels, unlike the radius, which is converted
        // first.
        setStroke(strokeWidth, strokeColor);
    }

    /**
     * GradientDrawable reads radii as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so each argument sets both axes of one corner.
     */
    private void setCorner(float f, float f2, float f3, float f4) {
        setCornerRadii(new float[]{f, f, f2, f2, f3, f3, f4, f4});
    }
}
