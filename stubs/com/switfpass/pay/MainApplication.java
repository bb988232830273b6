/*
 * Stand-in for the SwiftPass SDK com.switfpass.pay.MainApplication (not served by any registry; the package really is "switfpass").
 */
package com.switfpass.pay;

/**
 * 威富通SDK常量。
 */
public final class MainApplication {

    /** 交易类型：微信APP支付 */
    public static final String WX_APP_TYPE = "pay.weixin.app";

    private MainApplication() {
    }
}
