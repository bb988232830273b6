/*
 * Read-only parking-lot status: name, total spaces and free spaces, both counts as Strings that
 * must be parsed before comparing.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 停车场车位
 */
public class ParkDetail implements Serializable {
    private String parkName;//停车场名称
    private String all;//车位总数
    private String surplus;//剩余车位

    public String getParkName() {
        return parkName;
    }

    public String getAll() {
        return all;
    }

    public String getSurplus() {
        return surplus;
    }
}
