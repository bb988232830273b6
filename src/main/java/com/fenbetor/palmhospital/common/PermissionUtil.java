/*
 * Forwards runtime permission results to the shared PermissionsManager singleton. The activity
 * argument is not used, so only the permission names and grant codes reach the manager.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;

import com.fenbetor.common.utils.permission.PermissionsManager;

/**
 * 运行时权限结果转发
 */
public class PermissionUtil {

    /**
     * 在 onRequestPermissionsResult 中调用，把结果交给 PermissionsManager 分发
     */
    public static void notifyPermissionsChange(Activity activity, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
