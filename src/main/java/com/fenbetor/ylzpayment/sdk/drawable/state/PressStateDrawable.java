/*
 * A background with square corners that is white normally and partly transparent blue while
 * pressed. It is built from two plain GradientDrawables registered by state.
 */
package com.fenbetor.ylzpayment.sdk.drawable.state;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class PressStateDrawable extends StateListDrawable {
    Context context;

    public PressStateDrawable(Context context) {
        this.context = context;
        initStates();
    }

    private void initStates() {
        GradientDrawable normal = createNormalDrawable();
        GradientDrawable pressed = createPressedDrawable();

        // Pressed is added first so it wins over the enabled entry, since the first matching set
        // is used. Moving it later would hide the pressed color on enabled views.
        addState(new int[] {android.R.attr.state_pressed}, pressed);
        addState(new int[] {android.R.attr.state_enabled}, normal);
        addState(new int[] {}, normal);
    }

    public GradientDrawable createNormalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        return gradientDrawable;
    }

    public GradientDrawable createPressedDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#8c17b4eb"));
        return gradientDrawable;
    }
}
