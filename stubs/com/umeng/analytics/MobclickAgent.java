/*
 * Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent (old API, not served by any registry).
 * Statistics are not collected: every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计（不采集，全部空操作）。
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** 自定义事件 */
    public static void onEvent(Context context, String eventId) {
    }

    /** 页面可见 */
    public static void onResume(Context context) {
    }

    /** 页面不可见 */
    public static void onPause(Context context) {
    }
}
