/*
 * Stand-in for FlycoTabLayout com.flyco.tablayout.listener.OnTabSelectListener (not served by any registry).
 */
package com.flyco.tablayout.listener;

/**
 * tab点击回调。
 */
public interface OnTabSelectListener {

    /** 点了另一个tab */
    void onTabSelect(int position);

    /** 点了当前tab */
    void onTabReselect(int position);
}
