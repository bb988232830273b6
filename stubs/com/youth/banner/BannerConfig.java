/*
 * Stand-in for Youth Banner 1.x com.youth.banner.BannerConfig (not served by any registry).
 */
package com.youth.banner;

/**
 * Banner常量。
 */
public final class BannerConfig {

    /** 指示器靠右（应用也直接传7） */
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
