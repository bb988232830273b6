/*
 * Read-only record of a doctor's suspended clinic: doctor, department, and the date and time slot
 * of the stop, all kept as Strings.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 停诊公告
 */
public class HospitalNewStop implements Serializable {
    private String doctorname;
    private String departmentname;
    private String stopdate;//停诊日期
    private String stoptype;//停诊时段

    public String getDoctorname() {
        return doctorname;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getStopdate() {
        return stopdate;
    }

    public String getStoptype() {
        return stoptype;
    }
}
