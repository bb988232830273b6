/*
 * Static registry that maps string tags to activities, so that an activity can later be finished
 * by its tag.
 */
package com.fenbetor.ylzpay.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityManager {
    private static Map<String, Activity> activityMap = new HashMap<>();

    /**
     * 添加已打开的activity到管理工具类
     */
    public static void addActivity(String tab, Activity activity) {
        // Reusing a tag replaces the earlier activity in the map without finishing it.
        activityMap.put(tab, activity);
    }

    /**
     * 关闭相同对象标识的activity
     */
    public static void removeActivity(String tag) {
        Activity activity = activityMap.get(tag);
        if (activity != null) {
            activity.finish();
        }
        // The entry is removed whether or not one was found; an unknown tag does nothing.
        activityMap.remove(tag);
    }
}
