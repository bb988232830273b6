/*
 * A near-white rectangle with a 1 pixel light-gray border. Only the top-left and bottom-left
 * corners are rounded, by 4 dp, through a helper that maps four radii onto the per-corner array.
 */
package com.fenbetor.ylzpayment.sdk.drawable.shape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil;

public class LeftRoundedDrawable extends GradientDrawable {
    int strokeWidth = 1;
    int cornerRadius = 4;
    int strokeColor = Color.parseColor("#efefef");
    int fillColor = Color.parseColor("#fcfcfc");

    public LeftRoundedDrawable(Context context) {
        super();
        setColor(fillColor);
        setRadii(DensityUtil.dpToPx(context, cornerRadius), 0, 0,
                DensityUtil.dpToPx(context, cornerRadius));
        setStroke(strokeWidth, strokeColor);
    }

    /**
     * Each radius is repeated for x and y, so corners are circular. For example, (r, 0, 0, r)
     * rounds the left side only.
     */
    private void setRadii(float topL, float topR, float buttomR, float buttomL) {
        setCornerRadii(new float[] { topL, topL, topR, topR, buttomR, buttomR,
                buttomL, buttomL });
    }
}
