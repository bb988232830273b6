/*
 * Converts dp to whole pixels, rounding to nearest; the two int overloads just call dip2px.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import android.content.Context;

/**
 * 尺寸转换（布局用整数像素）
 */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest, e.g. 3 dp at density 2.75
        // is 8.25 + 0.5 = 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }
}
