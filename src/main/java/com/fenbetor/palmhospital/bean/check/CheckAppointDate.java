/*
 * A selectable date option for examination booking.
 */
package com.fenbetor.palmhospital.bean.check;

import java.io.Serializable;

/**
 * 检查预约可选日期
 */
public class CheckAppointDate implements Serializable {
    private String date;//日期，如 3.12
    private boolean selected;

    /**
     * Only the initial selected state is set here; later changes go through setSelected, which
     * does not clear other dates.
     */
    public CheckAppointDate(String date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
