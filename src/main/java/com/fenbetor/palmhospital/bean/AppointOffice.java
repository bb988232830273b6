/*
 * Serializable record of one outpatient office: code, name, department code and type strings, a
 * yjksmc string and an int index.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID, changing the field set breaks reading older serialized copies.
 */
public class AppointOffice implements Serializable {
    private String outpatientOfficeCode;
    private String outpatientOfficeName;
    /**
     * Unlike the string fields, defaults to 0 rather than null when never set.
     */
    private int index;
    private String deptCode;
    private String departmentType;          //医疗与非医疗

    private String yjksmc;
    public String getOutpatientOfficeCode() {
        return outpatientOfficeCode;
    }

    public void setOutpatientOfficeCode(String outpatientOfficeCode) {
        this.outpatientOfficeCode = outpatientOfficeCode;
    }

    public String getOutpatientOfficeName() {
        return outpatientOfficeName;
    }

    public void setOutpatientOfficeName(String outpatientOfficeName) {
        this.outpatientOfficeName = outpatientOfficeName;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getYjksmc() {
        return yjksmc;
    }

    public void setYjksmc(String yjksmc) {
        this.yjksmc = yjksmc;
    }

    @Override
    public String toString() {
        // Only the office code and name appear here; index, deptCode, departmentType and yjksmc
        // are omitted.
        return "AppointOffice{" +
                "outpatientOfficeCode='" + outpatientOfficeCode + '\'' +
                ", outpatientOfficeName='" + outpatientOfficeName + '\'' +
                '}';
    }
}
