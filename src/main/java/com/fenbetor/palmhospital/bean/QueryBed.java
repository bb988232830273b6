/*
 * Bed availability for one department, with total and free beds as Strings, plus a selected flag
 * that is the only mutable field.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 床位查询
 */
public class QueryBed implements Serializable {
    private String officeName;//科室
    private String total;//床位总数
    private String surplus;//空余床位
    private boolean selected;

    public String getOfficeName() {
        return officeName;
    }

    public String getTotal() {
        return total;
    }

    public String getSurplus() {
        return surplus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
