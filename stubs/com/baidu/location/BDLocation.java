/*
 * Stand-in for Baidu location SDK com.baidu.location.BDLocation (not served by any registry).
 */
package com.baidu.location;

/**
 * 定位结果；本替身没有定位来源，结果为网络定位，坐标 0,0，无地址。
 */
public class BDLocation {

    /** 结果类型：GPS 定位 */
    public static final int TypeGpsLocation = 1;
    /** 结果类型：网络定位 */
    public static final int TypeNetWorkLocation = 2;
    /** 结果类型：离线定位 */
    public static final int TypeOffLineLocation = 3;

    public BDLocation() {
    }

    /** 结果类型 */
    public int getLocType() {
        return TypeNetWorkLocation;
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
