/*
 * Extends AppointDoctor with schedule and registration details for one doctor. It adds
 * registration and scheduling types, remaining appointment and registration counts, appointment
 * and registration amounts, and a session's office name, date, start time and end time, all as
 * strings. The outCallOfficeName accessors override AppointDoctor's, and the rest are plain
 * getters and setters.
 */
package com.fenbetor.palmhospital.bean;

/**
 * 从健康号“我的家庭”或“我的就诊人”进入科室医生具体介绍实体类
 */
public class DoctorIntroInfo extends AppointDoctor {
    private String registrationType; //挂号类型
    private String schedulingType; //排班类型
    private String surplusAppointmentNumber;//剩余预约号源
    private String appointmentNumber;//预约费
    /**
     * The overriding accessors below use this field rather than any storage AppointDoctor keeps.
     */
    private String outCallOfficeName;
    private String outCallStartTime;
    private String outCallEndTime;
    private String outCallDate;
    /**
     * Held as text; nothing is parsed or checked when it is set.
     */
    private String registrationAmount;
    private String surplusRegistrationNumber;

    public String getSurplusAppointmentNumber() {
        return surplusAppointmentNumber;
    }

    public void setSurplusAppointmentNumber(String surplusAppointmentNumber) {
        this.surplusAppointmentNumber = surplusAppointmentNumber;
    }

    public String getOutCallDate() {
        return outCallDate;
    }

    public void setOutCallDate(String outCallDate) {
        this.outCallDate = outCallDate;
    }

    public String getSchedulingType() {
        return schedulingType;
    }

    public void setSchedulingType(String schedulingType) {
        this.schedulingType = schedulingType;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public String getOutCallStartTime() {
        return outCallStartTime;
    }

    public void setOutCallStartTime(String outCallStartTime) {
        this.outCallStartTime = outCallStartTime;
    }

    /**
     * Through dynamic dispatch this runs even via an AppointDoctor reference, so it always returns
     * this class's field, as set by setOutCallOfficeName on this object.
     */
    @Override
    public String getOutCallOfficeName() {
        return outCallOfficeName;
    }

    /**
     * Writes only this class's field and makes no call to the parent method, so anything
     * AppointDoctor keeps itself is left untouched.
     */
    @Override
    public void setOutCallOfficeName(String outCallOfficeName) {
        this.outCallOfficeName = outCallOfficeName;
    }

    public String getOutCallEndTime() {
        return outCallEndTime;
    }

    public void setOutCallEndTime(String outCallEndTime) {
        this.outCallEndTime = outCallEndTime;
    }

    public String getAppointmentNumber() {
        return appointmentNumber;
    }

    public void setAppointmentNumber(String appointmentNumber) {
        this.appointmentNumber = appointmentNumber;
    }

    public String getRegistrationAmount() {
        return registrationAmount;
    }

    public void setRegistrationAmount(String registrationAmount) {
        this.registrationAmount = registrationAmount;
    }

    public String getSurplusRegistrationNumber() {
        return surplusRegistrationNumber;
    }

    public void setSurplusRegistrationNumber(String surplusRegistrationNumber) {
        this.surplusRegistrationNumber = surplusRegistrationNumber;
    }
}
