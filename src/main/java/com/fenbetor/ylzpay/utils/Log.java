/*
 * Wrapper around android.util.Log that writes under one fixed tag, and only while PayWomen.isDebug
 * is true. Any other time each call does nothing.
 */
package com.fenbetor.ylzpay.utils;

public class Log {
    private static final String TAG = "ylzPay";
    public static void v(String msg) {
        if (PayWomen.isDebug) {
            // A null message is logged as an empty string rather than passed to android.util.Log.
            if (msg != null)
                android.util.Log.v(TAG, msg);
            else
                android.util.Log.v(TAG, "");
        }
    }
    public static void d(String msg) {
        if (PayWomen.isDebug) {
            if (msg != null)
                android.util.Log.v(TAG, msg);
            else
                android.util.Log.v(TAG, "");
        }
    }
    public static void i(String msg) {
        if (PayWomen.isDebug) {
            if (msg != null)
                android.util.Log.i(TAG, msg);
            else
                android.util.Log.i(TAG, "");
        }
    }
    public static void w(String msg) {
        if (PayWomen.isDebug) {
            if (msg != null)
                android.util.Log.w(TAG, msg);
            else
                android.util.Log.w(TAG, "");
        }
    }
    public static void e(String msg) {
        if (PayWomen.isDebug) {
            if (msg != null)
                android.util.Log.e(TAG, msg);
            else
                android.util.Log.e(TAG, "");
        }
    }
}
