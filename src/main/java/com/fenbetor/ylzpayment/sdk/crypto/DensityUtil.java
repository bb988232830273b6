/*
 * Converts dp to pixels as a float by multiplying by the screen density without rounding, e.g. 4
 * dp at density 2.75 gives 11.0.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import android.content.Context;

/**
 * 尺寸转换（圆角半径等浮点尺寸）
 */
public class DensityUtil {
    /**
     * dp 转 px（浮点）
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
