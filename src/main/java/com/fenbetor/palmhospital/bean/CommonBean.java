/*
 * List item that is either an icon with text or a label with text. The constructor used decides
 * which, leaving icon at 0 or label null for the other kind.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 通用列表项：图标+文字的菜单项，或 标签+内容 的信息行
 */
public class CommonBean implements Serializable {
    private int icon;//图标资源id / 类型
    private String label;//标签，如 "医院："
    private String content;//文字内容

    public CommonBean(int icon, String content) {
        this.icon = icon;
        this.content = content;
    }

    public CommonBean(String label, String content) {
        this.label = label;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }
}
