/*
 * Read-only examination booking slip: item name and description, date and time, place, queue
 * number, notices, remarks and contact phone. Date and time are separate Strings with no parsing
 * here, so combining them into one moment is left to the caller.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 检查预约单
 */
public class ReservationOrderInfo implements Serializable {
    private String itemName;//项目名称
    private String itemDesc;//项目说明
    private String date;
    private String time;
    private String checkAddress;//检查地点
    private String waiteNumber;//排队号
    private String notice;//注意事项
    private String mark;//备注
    private String phone;//联系电话

    public String getItemName() {
        return itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCheckAddress() {
        return checkAddress;
    }

    public String getWaiteNumber() {
        return waiteNumber;
    }

    public String getNotice() {
        return notice;
    }

    public String getMark() {
        return mark;
    }

    public String getPhone() {
        return phone;
    }
}
