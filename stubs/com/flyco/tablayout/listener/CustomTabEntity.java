/*
 * Stand-in for FlycoTabLayout com.flyco.tablayout.listener.CustomTabEntity (not served by any registry).
 */
package com.flyco.tablayout.listener;

/**
 * 一个tab的数据：标题和选中/未选中图标（0 = 无图标）。
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
