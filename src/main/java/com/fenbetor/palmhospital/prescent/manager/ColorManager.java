/*
 * Supplies theme colors as one process-wide instance. getThemeColor reads a color resource, while
 * getThemeColorVal and getThemeWorldColorVal parse the two stored hex strings that the setters
 * replace. backUp and recorvery only write a log line, so the strings return to their defaults in
 * each new process.
 */
package com.fenbetor.palmhospital.prescent.manager;

import android.graphics.Color;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.view.base.BaseApplication;

public class ColorManager {

    private static ColorManager instance;
    private String themeColor = "#62c082";//主题色
    private String themeWordColor = "#ffffff";//主题字体颜色

    private ColorManager() {
        recorvery();
    }

    public static ColorManager getInstance() {
        if (instance == null) {
            synchronized (ColorManager.class) {
                if (instance == null) {
                    instance = new ColorManager();
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public void backUp() {
        LoggorUtil.v("数据管理", "主题备份");
    }

    public void recorvery() {
        LoggorUtil.v("数据管理", "主题恢复");
    }

    /**
     * Reads the theme_color resource; the themeColor string and setThemeColor have no effect on
     * this value.
     */
    public int getThemeColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.theme_color);
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getThemeWordColor() {
        return themeWordColor;
    }

    public void setThemeWordColor(String themeWordColor) {
        this.themeWordColor = themeWordColor;
    }

    /**
     * Color.parseColor accepts strings such as #62c082 and throws IllegalArgumentException on a
     * string it does not recognise.
     */
    public int getThemeColorVal() {
        return Color.parseColor(themeColor);
    }

    public int getThemeWorldColorVal() {
        return Color.parseColor(themeWordColor);
    }
}
