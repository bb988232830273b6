/*
 * Stand-in for Umeng feedback com.umeng.fb.util.Res (old API, not served by any registry).
 * The feedback UI is not there, so the resource package name has nothing to be used for.
 */
package com.umeng.fb.util;

/**
 * 友盟反馈资源查找（本替身不用资源）。
 */
public final class Res {

    private Res() {
    }

    /** 资源所在包名 */
    public static void setPackageName(String packageName) {
    }
}
