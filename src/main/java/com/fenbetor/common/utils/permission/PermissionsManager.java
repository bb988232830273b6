/*
 * Singleton that requests the app's manifest-declared runtime permissions and reports the outcome
 * to PermissionsResultAction callbacks. The constructor collects every String constant of
 * Manifest.permission, so permissions unknown to the platform can be reported as NOT_FOUND.
 * requestAllManifestPermissionsIfNecessary answers what it can at once, keeps each action as a
 * weak reference in mPendingActions, and asks the system for the rest. The caller must then
 * forward the activity's onRequestPermissionsResult data to notifyPermissionsChange, which feeds
 * every pending action and clears mPendingRequests. Both entry points are synchronized on the
 * instance.
 */
package com.fenbetor.common.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限管理：申请清单中声明的权限，结果经 notifyPermissionsChange 分发给 PermissionsResultAction
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager instance;

    /** 系统已知的权限（Manifest.permission 中的常量） */
    private final Set<String> mPermissions = new HashSet<String>();
    /**
     * Permissions already sent to the system and not yet answered; later calls skip them, so the
     * same permission is not requested twice while a request is open.
     */
    private final Set<String> mPendingRequests = new HashSet<String>();
    /**
     * Held as weak references, so a callback can be collected once nothing else holds it. Cleared
     * entries are pruned in notifyPermissionsChange and removeAction.
     */
    private final List<WeakReference<PermissionsResultAction>> mPendingActions = new ArrayList<WeakReference<PermissionsResultAction>>();

    private PermissionsManager() {
        // getFields returns public fields only, inherited ones included; the static check keeps
        // just the class constants.
        for (Field field : Manifest.permission.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(null);
                if (value instanceof String) {
                    mPermissions.add((String) value);
                }
            } catch (IllegalAccessException ignored) {
                // 常量均为 public，不会发生
            }
        }
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * 申请 AndroidManifest 中声明、尚未授予的全部权限
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        String[] permissions = getManifestPermissions(activity);
        if (action != null) {
            // The action learns the full list before any result arrives, so it can tell when the
            // last one is granted.
            action.registerPermissions(permissions);
            mPendingActions.add(new WeakReference<PermissionsResultAction>(action));
        }
        List<String> toRequest = new ArrayList<String>();
        boolean done = false; // action 已得到结论（全部授予或某项被拒）
        // Example: the manifest lists A (granted), B (not in Manifest.permission) and C (not
        // granted, API 23+). A and B each feed a result that returns false while C is still
        // registered. C goes into toRequest, and the action stays pending.
        for (String permission : permissions) {
            Permissions known;
            if (!mPermissions.contains(permission)) {
                known = Permissions.NOT_FOUND;
            } else if (hasPermission(activity, permission)) {
                known = Permissions.GRANTED;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                known = Permissions.DENIED; // 6.0 以下安装时即授予，未授予即为被拒
            } else {
                known = null;
                if (!mPendingRequests.contains(permission)) {
                    toRequest.add(permission);
                }
            }
            // Once the action has returned true, later immediate results are not passed to it in
            // this call.
            if (known != null && action != null && !done) {
                done = action.onResult(permission, known);
            }
        }
        // With no declared permissions, the action gets one GRANTED result for an empty name. Its
        // set is already empty, so it posts onGranted.
        if (permissions.length == 0 && action != null) {
            done = action.onResult("", Permissions.GRANTED);
        }
        if (done) {
            // removeAction also prunes references whose actions were already collected.
            removeAction(action);
        }
        // Below API 23, toRequest stays empty because ungranted permissions were marked DENIED
        // above; requestPermissions itself also needs API 23.
        if (!toRequest.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPendingRequests.addAll(toRequest);
            activity.requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用，分发申请结果
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        // Only pairs present in both arrays are used, so mismatched lengths cannot index past
        // either array.
        int size = Math.min(permissions.length, results.length);
        Iterator<WeakReference<PermissionsResultAction>> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next().get();
            if (action == null) {
                iterator.remove();
                continue;
            }
            // Each action sees the results in order and is dropped at the first one that settles
            // it: a denial, or the result that empties its registered set.
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Answered permissions become requestable again on the next request call.
        for (int i = 0; i < size; i++) {
            mPendingRequests.remove(permissions[i]);
        }
    }

    private void removeAction(PermissionsResultAction action) {
        Iterator<WeakReference<PermissionsResultAction>> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction pending = iterator.next().get();
            if (pending == null || pending == action) {
                iterator.remove();
            }
        }
    }

    private boolean hasPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, runtime grants are checked for the app; below it, the package manager
            // reports install-time grants.
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return activity.getPackageManager().checkPermission(permission, activity.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // requestedPermissions is null when the manifest declares none. That case and a
                // failed lookup both give an empty array, which the caller reports as granted.
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // 取不到包信息时当作未声明权限
        }
        return new String[0];
    }
}
