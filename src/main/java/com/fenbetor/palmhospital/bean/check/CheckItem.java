/*
 * Read-only examination item with name, description and two flags, bookable and already booked;
 * they are separate fields, so code must check each one.
 */
package com.fenbetor.palmhospital.bean.check;

import java.io.Serializable;

/**
 * 可预约的检查项目
 */
public class CheckItem implements Serializable {
    private String itemName;
    private String itemDescripton;
    private boolean canBook;//可预约
    private boolean hasBook;//已预约

    public String getItemName() {
        return itemName;
    }

    public String getItemDescripton() {
        return itemDescripton;
    }

    public boolean isCanBook() {
        return canBook;
    }

    public boolean isHasBook() {
        return hasBook;
    }
}
