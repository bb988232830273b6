/*
 * A GradientDrawable filled and outlined in one partly transparent blue, with every corner rounded
 * by 10 dp.
 */
package com.fenbetor.ylzpayment.sdk.drawable.shape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil;

public class BlueRoundedDrawable extends GradientDrawable {
    int strokeWidth = 1;
    int cornerRadius = 10;
    int strokeColor = Color.parseColor("#8c17b4eb");
    int fillColor = Color.parseColor("#8c17b4eb");

    public BlueRoundedDrawable(Context context) {
        super();
        setColor(fillColor);
        setCornerRadius(DensityUtil.dpToPx(context, cornerRadius));
        // The stroke width is passed raw, so it is 1 pixel, while the radius is converted from dp.
        setStroke(strokeWidth, strokeColor);
    }
}
