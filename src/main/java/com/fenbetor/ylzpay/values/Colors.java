/*
 * Holds hex color strings as public constants; the dialog widget parses them with
 * Color.parseColor, using ylz_gray_3 for its divider line and ylz_blue_1 for its confirm text.
 */
package com.fenbetor.ylzpay.values;

/**
 * 文字颜色值.
 */

public class Colors {

	public static final String ylz_white = "#ffffff";
	public static final String ylz_black_1 = "#000000";//标题
	public static final String ylz_black_2 = "#1a1a1a";
	public static final String ylz_black_3 = "#5a5a5a";
	public static final String ylz_gray_1 = "#808080";//说明
	public static final String ylz_gray_2 = "#939393";
	public static final String ylz_gray_3 = "#f0f1f6";//分割线
	public static final String ylz_gray_4 = "#cccccc";
	public static final String ylz_blue_1 = "#2fa1f2";
	
}
