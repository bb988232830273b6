/*
 * A light-gray filled rectangle with a matching border and every corner rounded by 8 dp.
 */
package com.fenbetor.ylzpayment.sdk.drawable.shape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil;

public class StrokeRoundedDrawable extends GradientDrawable {
    int strokeWidth = 2;
    int cornerRadius = 8;
    int strokeColor = Color.parseColor("#efefef");
    int fillColor = Color.parseColor("#efefef");

    public StrokeRoundedDrawable(Context context) {
        super();
        setColor(fillColor);
        setCornerRadius(DensityUtil.dpToPx(context, cornerRadius));
        // The width is passed raw, so the border is 2 pixels, not 2 dp.
        setStroke(strokeWidth, strokeColor);
    }
}
