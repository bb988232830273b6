/*
 * Starts activities with string extras and can finish the calling activity. Every public start
 * method except the Intent-based startActivityForResult passes its Map through putExtras.
 * putExtras writes each value as a String extra under its own key. It also bundles all of them
 * into one HashMap under "lastPageParam", unless the intent already carries that key. Finishing
 * goes through finishActivity, which first drops the activity from AFWAppManager's list and then
 * calls finish only if the activity is not already finishing.
 */
package com.fenbetor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转工具：extras 以 Map 传入，值统一以字符串放入 Intent（接收方用 getStringExtra 读取）
 */
public class IntentUtil {

    /**
     * 跳转到 cls
     */
    public static void startActivity(Context context, Class<?> cls, Map<String, ?> extras) {
        startActivity(context, new Intent(context, cls), extras);
    }

    /**
     * 按 intent 跳转，extras 追加到 intent 中
     */
    public static void startActivity(Context context, Intent intent, Map<String, ?> extras) {
        putExtras(intent, extras);
        // A non-Activity context, such as the application context, has no task of its own, so
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Map<String, ?> extras) {
        Intent intent = new Intent(activity, cls);
        putExtras(intent, extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent is passed on unchanged: no extras and no lastPageParam map are added here.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转并关闭当前页面
     */
    public static void startActivityWithFinish(Activity activity, Class<?> cls, Map<String, ?> extras) {
        startActivityWithFinish(activity, new Intent(activity, cls), extras);
    }

    public static void startActivityWithFinish(Activity activity, Intent intent, Map<String, ?> extras) {
        startActivity(activity, intent, extras);
        // The new page is started first; only then is this one finished and removed from
        // AFWAppManager.
        finishActivity(activity);
    }

    /**
     * 跳转到 cls（任务栈中已有时清除其上的页面），并关闭当前页面
     */
    public static void startActivityWithFinishAndTop(Activity activity, Class<?> cls, Map<String, ?> extras) {
        Intent intent = new Intent(activity, cls);
        // With CLEAR_TOP, if cls is already in the task, the activities above it are closed
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activity, intent, extras);
        finishActivity(activity);
    }

    /**
     * 关闭页面
     */
    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removal happens before the isFinishing check, so it also runs for an activity that is
        // already finishing.
        AFWAppManager.getAppManager().removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private static void putExtras(Intent intent, Map<String, ?> extras) {
        if (extras == null) {
            return;
        }
        HashMap<String, String> lastPageParam = new HashMap<>(); // 接收方也以 getSerializableExtra("lastPageParam") 读取整个 Map
        for (Map.Entry<String, ?> entry : extras.entrySet()) {
            Object value = entry.getValue();
            // Example: extras {id=5, name=null} give getStringExtra("id") == "5" and a null "name"
            // extra, and lastPageParam becomes {id="5", name=null}.
            intent.putExtra(entry.getKey(), value == null ? null : String.valueOf(value));
            lastPageParam.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        // An existing lastPageParam, for example one the caller put into the intent it passed in,
        // is kept rather than replaced by this call's map.
        if (!intent.hasExtra("lastPageParam")) {
            intent.putExtra("lastPageParam", lastPageParam);
        }
    }
}
