/*
 * Read-only holder for one inpatient appointment: the project, time, place, queue number and
 * notice. Every getter returns null unless the fields are filled from outside the class, because
 * it has no setters.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 住院预约详情
 */
public class InpatientAppointmentEntity {

    private String projectName;//项目名称
    private String time;//预约时间
    private String address;//地点
    private String waitNumber;//排队号
    private String notice;//注意事项

    public String getProjectName() {
        return projectName;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getWaitNumber() {
        return waitNumber;
    }

    public String getNotice() {
        return notice;
    }
}
