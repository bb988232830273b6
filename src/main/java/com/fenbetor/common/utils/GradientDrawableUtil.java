/*
 * Builds GradientDrawable backgrounds in code: rounded rectangles with a fill and a border, and
 * solid circles. The string overloads parse the colours first. The overloads without a width pass
 * a 1px border. All rectangle overloads end in the four-int version, which builds the drawable.
 */
package com.fenbetor.common.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成圆角 / 边框 / 圆形背景
 */
public class GradientDrawableUtil {

    private static final int DEFAULT_STROKE_WIDTH = 1;

    /**
     * 带边框的圆角矩形，颜色为 "#rrggbb" / "#aarrggbb"
     */
    public static GradientDrawable getBorderGradientDrawable(String fillColor, String strokeColor, int radius) {
        // Color.parseColor throws IllegalArgumentException for an unknown colour string.
        return getBorderGradientDrawable(Color.parseColor(fillColor), Color.parseColor(strokeColor), DEFAULT_STROKE_WIDTH, radius);
    }

    public static GradientDrawable getBorderGradientDrawable(String fillColor, String strokeColor, int strokeWidth, int radius) {
        return getBorderGradientDrawable(Color.parseColor(fillColor), Color.parseColor(strokeColor), strokeWidth, radius);
    }

    public static GradientDrawable getBorderGradientDrawable(int fillColor, int strokeColor, int radius) {
        return getBorderGradientDrawable(fillColor, strokeColor, DEFAULT_STROKE_WIDTH, radius);
    }

    /**
     * @param strokeWidth 边框宽度（像素）
     * @param radius      圆角半径（像素）
     */
    public static GradientDrawable getBorderGradientDrawable(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // A radius of 0 gives square corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 纯色圆形（半径 radius 像素）
     */
    public static GradientDrawable getCycleGradientDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // The size is the diameter, so radius 10 gives a 20x20 oval; this becomes the drawable's
        // intrinsic size.
        drawable.setSize(radius * 2, radius * 2);
        return drawable;
    }
}
