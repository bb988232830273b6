/*
 * Stand-in for Baidu location SDK com.baidu.location.BDLocationListener (not served by any registry).
 */
package com.baidu.location;

/**
 * 定位结果回调（主线程）。
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
