/*
 * App-wide click debounce: returns true for any call within 1000 ms of the last accepted one.
 */
package com.fenbetor.common.utils;

/**
 * 该类用于快速重复点击的判断
 */
public class TouchFastUtil {
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        if (lastClickTime == 0){
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        long time = System.currentTimeMillis();
        // Rejected calls keep the old time, so taps at 0, 600 and 1100 ms give false, true, false.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
