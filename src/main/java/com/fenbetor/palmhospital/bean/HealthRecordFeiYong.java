/*
 * Read-only line of a health-record fee breakdown: item name, unit price, quantity and total.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 居民健康档案-费用明细
 */
public class HealthRecordFeiYong implements Serializable {
    private String itemName;
    private String unitPrice;
    private String amount;
    /**
     * Total is its own String field and is not computed from unit price and amount here.
     */
    private String total;

    public String getItemName() {
        return itemName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal() {
        return total;
    }
}
