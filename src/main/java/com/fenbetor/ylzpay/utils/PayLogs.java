/*
 * Debug logging that splits long messages into 3000-character pieces, one log call per piece. The
 * level methods pass 0 to 4 (verbose to error) to show, with either a given tag or "YlzPay". They
 * log only while PayWomen.isDebug is true. The public show methods can also be called directly,
 * which bypasses that check.
 */
package com.fenbetor.ylzpay.utils;

public class PayLogs {

    public static void v(String tag, String msg) {
        if (PayWomen.isDebug)
            show(0, tag, msg);
    }

    public static void v(String msg) {
        if (PayWomen.isDebug)
            show(0, "YlzPay", msg);
    }

    public static void d(String tag, String msg) {
        if (PayWomen.isDebug)
            show(1, tag, msg);
    }

    public static void d(String msg) {
        if (PayWomen.isDebug)
            show(1, "YlzPay", msg);
    }

    public static void i(String tag, String msg) {
        if (PayWomen.isDebug)
            show(2, tag, msg);
    }

    public static void i(String msg) {
        if (PayWomen.isDebug)
            show(2, "YlzPay", msg);
    }

    public static void w(String tag, String msg) {
        if (PayWomen.isDebug)
            show(3, tag, msg);
    }

    public static void w(String msg) {
        if (PayWomen.isDebug)
            show(3, "YlzPay", msg);
    }

    public static void e(String tag, String msg) {
        if (PayWomen.isDebug)
            show(4, tag, msg);
    }

    public static void e(String msg) {
        if (PayWomen.isDebug)
            show(4, "YlzPay", msg);
    }

    /**
     * Always logs at info level under "YlzPay", whatever PayWomen.isDebug is.
     */
    public static void show(String msg) {
        msg = msg.trim();
        int index = 0;
        // Example: a 7000-character message is logged as pieces 0–3000, 3000–6000 and 6000–7000.
        int maxlength = 3000;
        String smg = "";
        // An empty or whitespace-only message becomes empty after trim, so the loop never runs and
        // nothing is logged.
        while (index < msg.length()) {

            if (msg.length() <= index + maxlength) {
                smg = msg.substring(index);
            } else {
                smg = msg.substring(index, index + maxlength);
            }
            smg = smg.trim();
            android.util.Log.i("YlzPay", smg);
            index = index + maxlength;
        }
    }

    public static void show(int type, String tag, String msg) {
        int index = 0;
        int maxlength = 3000;
        // Only outer whitespace is trimmed here; each piece is trimmed again before logging, so
        // whitespace at a piece boundary is dropped.
        msg = msg.trim();
        while (index < msg.length()) {
            String smg = "";
            if (msg.length() <= index + maxlength) {
                smg = msg.substring(index);
            } else {
                if (index + maxlength > msg.length()) {
                    smg = msg.substring(index, msg.length());
                } else {
                    smg = msg.substring(index, index + maxlength);
                }
            }

            // A type outside 0 to 4 matches no case and that piece is silently skipped.
            switch (type) {
                case 0:
                    android.util.Log.v(tag, smg.trim());
                    break;
                case 1:
                    android.util.Log.d(tag, smg.trim());
                    break;
                case 2:
                    android.util.Log.i(tag, smg.trim());
                    break;
                case 3:
                    android.util.Log.w(tag, smg.trim());
                    break;
                case 4:
                    android.util.Log.e(tag, smg.trim());
                    break;
            }
            index = index + maxlength;
        }
    }
}
