/*
 * Detects a Flyme system by checking whether android.os.Build exposes a public hasSmartBar method;
 * if the lookup throws, including when the method is absent, the result is false.
 */
package com.fenbetor.palmhospital.common;

import android.os.Build;

import java.lang.reflect.Method;

public class FlymeUtils {

    /**
     * 判断是否为 Flyme 操作系统
     */
    public static boolean isFlyme() {

        try {
            /*检查 Build 类中是否存在 hasSmartBar 方法*/
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {

            return false;
        }
    }
}
