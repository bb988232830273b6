/*
 * One dish in meal ordering, pairing server data with a local selection count.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 订餐-菜品
 */
public class OrderMealDetail implements Serializable {
    private String name;
    private String price;
    private int number;//可订数量
    private int count;//已选数量，本地

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stored as given; keeping count between zero and number is up to the caller.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
