/*
 * Trimmed list-row form of an inpatient appointment, with only the project name and time as
 * read-only strings.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 住院预约记录列表项
 */
public class InpatientAppointmentListEntity {

    private String projectName;//项目名称
    private String time;//预约时间

    public String getProjectName() {
        return projectName;
    }

    public String getTime() {
        return time;
    }
}
