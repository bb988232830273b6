/*
 * Read-only health-education staff entry with a name and title, set only through reflection or
 * Java deserialization.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 健康宣教-医护人员
 */
public class HealthEduDoctor implements Serializable {
    private String name;//姓名
    private String title;//职称/职务

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
