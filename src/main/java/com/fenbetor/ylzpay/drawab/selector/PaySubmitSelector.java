/*
 * Builds a state-list background from two rounded GradientDrawables that differ only in fill
 * color. One is shown when the view is pressed or focused, the other in every other state. The
 * constructor must store the Context before calling setSelector, because both factory methods read
 * it for the corner radius.
 */
package com.fenbetor.ylzpay.drawab.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpay.utils.DensityUtil;

public class PaySubmitSelector extends StateListDrawable {

    Context context;

    public PaySubmitSelector(Context context) {
        this.context = context;
        setSelector();
    }

    private void setSelector() {
        GradientDrawable normal = getNormalDrawable();
        GradientDrawable press = getPressDrawable();
        addState(new int[]{android.R.attr.state_pressed}, press);
        addState(new int[]{android.R.attr.state_focused}, press);
        // StateListDrawable uses the first entry whose states match, and an empty set matches
        // every state. This fallback must therefore be added last, or it would hide the pressed
        // and focused entries.
        addState(new int[]{}, normal);
    }

    /**
     * Each call returns a new drawable, so callers may change it without affecting the selector.
     */
    public GradientDrawable getNormalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(this.context, 8));
        gradientDrawable.setColor(Color.parseColor("#2fa1f2"));
        return gradientDrawable;
    }

    public GradientDrawable getPressDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(this.context, 8));
        drawable.setColor(Color.parseColor("#147ec9"));
        return drawable;
    }
}
