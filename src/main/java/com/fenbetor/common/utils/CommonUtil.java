/*
 * Reads the app's own meta-data and version info from the PackageManager, and checks mainland
 * mobile numbers against a pattern. Lookup failures give empty strings or 0 instead of exceptions.
 */
package com.fenbetor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.regex.Pattern;

/**
 * 应用信息等通用工具
 */
public class CommonUtil {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits, so any number starting
     * 12 fails.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 读取 application 节点下的 meta-data，没有时返回 ""
     */
    public static String getStringMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return "";
            }
            Object value = metaData.get(key);
            // Values that are not strings, such as ints or booleans, become their string form; for
            // example, int 10 becomes "10".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 是否为手机号（11 位，1 开头）
     */
    public static boolean isPhone(String phone) {
        // Surrounding spaces are trimmed before matching, so a padded number still passes.
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
