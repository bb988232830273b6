/*
 * Fills bottom to top with a gradient between two equal colors, so it renders as one flat, partly
 * transparent blue. Only the top-left and bottom-left corners are rounded, by 8 dp.
 */
package com.fenbetor.ylzpayment.sdk.drawable.shape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil;

public class GradientTopRoundedDrawable extends GradientDrawable {
    int strokeWidth = 2;
    int cornerRadius = 8;
    int strokeColor = Color.parseColor("#efefef");
    int fillColor = Color.parseColor("#efefef");

    public GradientTopRoundedDrawable(Context context) {
        super(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0x9917b4eb, 0x9917b4eb });
        setRadii(DensityUtil.dpToPx(context, cornerRadius), 0, 0, DensityUtil.dpToPx(context, cornerRadius));
    }

    /**
     * setCornerRadii needs eight values, an x and y pair per corner in the order top-left,
     * top-right, bottom-right, bottom-left. Each radius fills both slots of its corner.
     */
    private void setRadii(float topL, float topR, float buttomR, float buttomL) {
        setCornerRadii(new float[] { topL, topL, topR, topR, buttomR, buttomR, buttomL, buttomL });
    }
}
