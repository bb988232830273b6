/*
 * Meal-ordering category name with a selected flag that callers set and clear; only the flag is
 * mutable.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 订餐-分类
 */
public class OrderMealType implements Serializable {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
