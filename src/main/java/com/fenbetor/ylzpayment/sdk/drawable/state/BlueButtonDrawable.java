/*
 * A StateListDrawable that gives a button the same rounded, solid blue background in every state.
 * The enabled entry and the fallback share one GradientDrawable.
 */
package com.fenbetor.ylzpayment.sdk.drawable.state;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil;

public class BlueButtonDrawable extends StateListDrawable {
    Context context;
    int cornerRadius = 5;

    public BlueButtonDrawable(Context context) {
        this.context = context;
        initStates();
    }

    private void initStates() {
        GradientDrawable normal = createGradientDrawable();

        addState(new int[] {android.R.attr.state_enabled}, normal);
        // An empty state set matches any state. It must stay last, because the first matching
        // entry is used.
        addState(new int[] {}, normal);
    }

    public GradientDrawable createGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] { 0x119cca, 0x17b4eb });
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context,
                cornerRadius));
        // setColor swaps the constructor's gradient for one solid color, so the two gradient
        // values never show.
        gradientDrawable.setColor(Color.parseColor("#17b4eb"));
        return gradientDrawable;
    }
}
