package com.fenbetor.ylzpay.utils;

/**
 * 收银台服务地址
 */
public class Url {
    /**
     * 收银台根地址（可由 PayMan.setDebugMode 或调用方改写）
     */
    public static String BASE_URL = "http://pay-sdk.example:8060/onepay-web";
}
