/*
 * Checks a runtime permission and then either runs the callback, shows a dialog leading to the
 * app's system settings page, or asks the system for the permission.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;

public class PermissionCheck {
    /**
     * @param activity 传入的activity
     * @param permissionCode 权限请求码
     * @param permission 想要申请的权限
     * @param callBack 已拥有权限时的回调
     */
    public static void checkPermission(final Activity activity, int permissionCode, final String permission, CallBackInterface<Boolean> callBack){
        //动态权限
        if(ContextCompat.checkSelfPermission(activity,permission)!= PackageManager.PERMISSION_GRANTED){
            // When the user has already refused once, the system reports that a rationale should
            // be shown. Instead of asking again, the dialog offers 取消 or 设置, and 设置 opens this
            // app's details screen in system settings.
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity,permission)){
                final AppAlertDialog dialog=new AppAlertDialog(activity,"app需要开启权限才能使用此功能");
                dialog.addNoOrYes("取消", "设置", new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        dialog.dismiss();
                    }
                }, new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                });
            }else{
                // The outcome of the system dialog arrives in the activity's
                // onRequestPermissionsResult with permissionCode, not through callBack. callBack
                // runs only when the permission is already granted, and only with true.
                ActivityCompat.requestPermissions(activity,new String[]{permission},permissionCode);
            }
        }else{
            //已经拥有权限
            callBack.callBack(true);
        }
    }
}
