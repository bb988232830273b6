/*
 * Stand-in for Baidu location SDK com.baidu.location.LocationClientOption (not served by any registry).
 */
package com.baidu.location;

/**
 * 定位参数（本替身不定位，参数不起作用）。
 */
public class LocationClientOption {

    /** 定位模式 */
    public enum LocationMode {
        /** 高精度（拼写同原SDK） */
        Hight_Accuracy
    }

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** 坐标类型，如 "gcj02" */
    public void setCoorType(String coorType) {
    }

    /** 定位间隔（毫秒） */
    public void setScanSpan(int scanSpan) {
    }

    /** 是否要地址 */
    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
