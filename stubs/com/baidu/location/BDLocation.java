/*
 * Stand-in for Baidu location SDK com.baidu.location.BDLocation (not served by any registry).
 */
package com.baidu.location;

/**
 * 定位结果；本替身不定位，结果为 0,0，无地址。
 */
public class BDLocation {

    public BDLocation() {
    }

    /** 纬度 */
    public double getLatitude() {
        return 0;
    }

    /** 经度 */
    public double getLongitude() {
        return 0;
    }

    /** 地址（未取得时为null） */
    public String getAddrStr() {
        return null;
    }
}
