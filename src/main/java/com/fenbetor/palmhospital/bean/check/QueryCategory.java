/*
 * Examination category name with a selected flag, the only mutable field; setting it on one
 * category leaves the others unchanged.
 */
package com.fenbetor.palmhospital.bean.check;

import java.io.Serializable;

/**
 * 检查项目分类
 */
public class QueryCategory implements Serializable {
    private String categoryName;
    private boolean selected;

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
