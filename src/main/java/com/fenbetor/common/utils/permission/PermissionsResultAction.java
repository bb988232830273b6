/*
 * Callback base that tracks which of its registered permissions are still unanswered and posts
 * onGranted or onDenied to the main looper. PermissionsManager calls registerPermissions before
 * feeding onResult, and the boolean result tells it whether to drop this action.
 */
package com.fenbetor.common.utils.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果回调：全部授予时 onGranted，任一被拒时 onDenied（在主线程回调）
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<String>(1);
    /**
     * The main looper is captured here, so callbacks run on the main thread whichever thread
     * delivers the result.
     */
    private final Looper mLooper = Looper.getMainLooper();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * @return true 表示本次申请已有结论，可移出等待队列
     */
    final synchronized boolean onResult(String permission, int result) {
        // Any system result other than PERMISSION_GRANTED counts as DENIED.
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
    }

    final synchronized boolean onResult(final String permission, Permissions result) {
        // The name is removed before the result is checked, so a denial also takes it out; a name
        // that is not in the set changes nothing.
        mPermissions.remove(permission);
        if (result == Permissions.DENIED) {
            new Handler(mLooper).post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        }
        // GRANTED，或系统中不存在的权限（NOT_FOUND，视为授予）
        if (mPermissions.isEmpty()) {
            new Handler(mLooper).post(new Runnable() {
                @Override
                public void run() {
                    onGranted();
                }
            });
            return true;
        }
        return false;
    }

    final synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }
}
