/*
 * Stand-in for the SwiftPass SDK com.switfpass.pay.activity.PayPlugin (not served by any registry).
 * Payment stand-in: the WeChat app it hands over to is never installed, so nothing is paid.
 */
package com.switfpass.pay.activity;

import android.content.Context;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * 威富通支付插件。
 */
public final class PayPlugin {

    private PayPlugin() {
    }

    /** 统一APP支付 */
    public static void unifiedAppPay(Context context, RequestMsg msg) {
        Log.w("PayPlugin", "WeChat is not installed: SwiftPass pay not started");
    }
}
