/*
 * Process-wide static settings read elsewhere in the SDK. For example, isDebug decides whether Log
 * and PayLogs write anything.
 */
package com.fenbetor.ylzpay.utils;

import android.graphics.Color;

public class PayWomen {

    /**
     * 包名
     */
    public static String packageName;
    /**
     * 当前是否是测试模式，默认false
     */
    public static boolean isDebug;
    /**
     * 使用自有支付页面，默认true
     */
    public static boolean useMyResult = true;
    /**
     * 标记SDK是否被定制过，默认false
     */
    public static boolean isDefine = false;
    /**
     * 支付按钮颜色，默认为#2fa1f2
     */
    public static int paymentColor = Color.parseColor("#2fa1f2");
}
