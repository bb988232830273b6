/*
 * Filled button background that rounds only its bottom-left corner, by DensityUtil.dip2px(context,
 * 5).
 */
package com.fenbetor.ylzpay.drawab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpay.utils.DensityUtil;

public class TwoBtnDialogBtnLeft extends GradientDrawable {

    int fillColor = Color.parseColor("#ffffff");// 内部填充颜色

    public TwoBtnDialogBtnLeft(Context context) {
        setColor(fillColor);
        setCorner(context);
    }

    private void setCorner(Context context) {
        // Only the last pair, bottom-left, is nonzero, so the other three corners stay square.
        setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5)});
    }
}
