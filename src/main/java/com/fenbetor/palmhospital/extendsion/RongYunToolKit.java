/*
 * Groups two static helpers, one taking a Context, callable without an instance.
 */
package com.fenbetor.palmhospital.extendsion;

import android.content.Context;

public class RongYunToolKit {
    public static void logoutRongYun() {
    }


    public static void loginToRongYun(Context mContext) {
    }

}
