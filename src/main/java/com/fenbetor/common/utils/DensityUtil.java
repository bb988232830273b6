/*
 * Converts dp and design-draft pixel sizes into device pixels using display metrics. Also reads
 * the status bar height and sets a ListView's height to the sum of its measured rows.
 */
package com.fenbetor.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 屏幕尺寸换算工具；getWidth/getHeight/getFontSize 按 750x1334 设计稿像素换算
 */
public class DensityUtil {

    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 25 dp at density 2.75 is 68.75 + 0.5,
        // which gives 69 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽高（像素）
     */
    public static Point getDisplayPoint(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusHeight(Context context) {
        // Uses the platform's status_bar_height dimension, and falls back to 25 dp if that
        // resource is missing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return dip2px(context, 25);
    }

    /**
     * 设计稿宽度方向的像素值换算为屏幕像素
     */
    public static int getWidth(Context context, double designPx) {
        // Scales by screen width over 750 and rounds: 100 draft px on a 1080 px screen gives 144.
        return (int) (getDisplayPoint(context).x * designPx / DESIGN_WIDTH + 0.5);
    }

    /**
     * 设计稿高度方向的像素值换算为屏幕像素
     */
    public static int getHeight(Context context, double designPx) {
        return (int) (getDisplayPoint(context).y * designPx / DESIGN_HEIGHT + 0.5);
    }

    /**
     * 设计稿字号（像素）换算为屏幕像素字号
     */
    public static float getFontSize(Context context, int designPx) {
        // Unlike getWidth, the result is an unrounded float: size 28 on a 1080 px screen gives
        // 40.32.
        return getDisplayPoint(context).x * designPx / DESIGN_WIDTH;
    }

    /**
     * 按全部子项高度设置 ListView 高度（嵌套在 ScrollView 中时使用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            // Passing a null convertView builds a fresh row for each position; each row is
            // measured unconstrained to get its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers sit only between rows: 3 rows of 100 px with 2 px dividers give 304, and an
        // empty list gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
