/*
 * Shows a message as a short toast (showHint) or a long one (showWarn). Both post to the
 * activity's UI thread, so either can be called from a background thread. A null activity makes
 * both do nothing.
 */
package com.fenbetor.ylzpay.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {
    /**
     * 普通提示
     */
    public static void showHint(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the toast at once when already on the UI thread and otherwise queues
        // it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 警告提示（错误、失败）
     */
    public static void showWarn(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
