/*
 * Read-only examination appointment record: title, booked time and notes, all Strings, with no
 * date parsing done here.
 */
package com.fenbetor.palmhospital.bean.check;

import java.io.Serializable;

/**
 * 检查预约记录
 */
public class AppointCheck implements Serializable {
    private String title;
    private String date;//预约时间
    private String mark;//注意事项

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getMark() {
        return mark;
    }
}
