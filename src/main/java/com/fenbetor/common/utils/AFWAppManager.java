/*
 * Keeps one process-wide stack of activities in the order they were added. The app uses it to find
 * the top activity, close all the others, or close everything and optionally end the process.
 * Mutating methods lock on the manager, but getStack returns the live stack, so changes made
 * through it skip that lock.
 */
package com.fenbetor.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AFWAppManager {

    private static AFWAppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AFWAppManager() {
    }

    public static synchronized AFWAppManager getAppManager() {
        if (instance == null) {
            instance = new AFWAppManager();
        }
        return instance;
    }

    /**
     * 页面入栈
     */
    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so each activity appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 页面出栈（不关闭页面）
     */
    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 当前页面（最后入栈的），栈为空时返回 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Stack<Activity> getStack() {
        return activityStack;
    }

    /**
     * 关闭当前页面以外的所有页面
     */
    public synchronized void finishBeforeTopActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity top = activityStack.lastElement();
        // Iterates over a snapshot array because the loop removes entries from the stack while it
        // runs.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            if (activity != top) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 退出应用：关闭所有页面
     *
     * @param isBackground true 时进程留在后台（有后台服务），false 时结束进程
     */
    public void AppExit(Context context, boolean isBackground) {
        synchronized (this) {
            for (Activity activity : activityStack.toArray(new Activity[0])) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            // The loop only calls finish, so entries are cleared here in one step.
            activityStack.clear();
        }
        // Also finishes the given context when it is an activity, even if it was never added to
        // the stack.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
        if (!isBackground) {
            // Exits the VM right away; the finish calls above were only requests.
            System.exit(0);
        }
    }
}
