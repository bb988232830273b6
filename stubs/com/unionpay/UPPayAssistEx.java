/*
 * Stand-in for the UnionPay SDK com.unionpay.UPPayAssistEx (not served by any registry).
 * Payment stand-in: the UnionPay payment control is never installed, so no payment is started (never paid).
 */
package com.unionpay;

import android.content.Context;
import android.util.Log;

/**
 * 银联支付入口。
 */
public final class UPPayAssistEx {

    /** 支付控件未安装 */
    private static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    /**
     * 通过jar内的支付界面发起支付。
     *
     * @param tn   交易流水号
     * @param mode "00" 正式 / "01" 测试
     */
    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        Log.w("UPPay", "UnionPay control is not installed: pay " + tn + " not started");
        // Always -1 here, so callers always take their "control not installed" path; the UnionPay
        // SDK gives -1 only when its payment control is missing.
        return PLUGIN_NOT_FOUND;
    }

    /**
     * 通过银联支付控件发起支付。
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Log.w("UPPay", "UnionPay control is not installed: pay " + tn + " not started");
        return PLUGIN_NOT_FOUND;
    }
}
