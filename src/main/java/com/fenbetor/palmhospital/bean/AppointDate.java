/*
 * Serializable holder for one appointment slot: date, registration type, schedule id, time-frame
 * code and text, weekday and several other strings, plus a selection flag. Every value is kept
 * exactly as passed to its setter with no parsing or checks, so callers interpret the formats
 * themselves and null means never set.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so adding or removing fields changes the default one and older
 * serialized copies can no longer be read back.
 */
public class AppointDate implements Serializable {
    private String appointmentDate;
    private String regType;
    private String scheduleId;
    private String timeFrameCode;
    private String week;
    private String timeFrame;
    private String numberSD;
    /**
     * The only non-string field; it is false until setSelect is called and is the one flag shown
     * in toString.
     */
    private boolean select = false;
    private String yyjzsj;
    private String Remark;  //联勤就诊交易备注
    private String IsHalt;  //是否暂停挂号
    private String officeAddr;  //科室地址

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getTimeFrameCode() {
        return timeFrameCode;
    }

    public void setTimeFrameCode(String timeFrameCode) {
        this.timeFrameCode = timeFrameCode;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getNumberSD() {
        return numberSD;
    }

    public void setNumberSD(String numberSD) {
        this.numberSD = numberSD;
    }

    public String getYyjzsj() {
        return yyjzsj;
    }

    public void setYyjzsj(String yyjzsj) {
        this.yyjzsj = yyjzsj;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * Remark and IsHalt start with capitals, so these setters assign them without this.
     */
    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getIsHalt() {
        return IsHalt;
    }

    public void setIsHalt(String isHalt) {
        IsHalt = isHalt;
    }

    public String getOfficeAddr() {
        return officeAddr;
    }

    public void setOfficeAddr(String officeAddr) {
        this.officeAddr = officeAddr;
    }

    @Override
    public String toString() {
        // Remark, IsHalt and officeAddr are left out of this text.
        return "AppointDate{" +
                "appointmentDate='" + appointmentDate + '\'' +
                ", regType='" + regType + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", timeFrameCode='" + timeFrameCode + '\'' +
                ", week='" + week + '\'' +
                ", timeFrame='" + timeFrame + '\'' +
                ", numberSD='" + numberSD + '\'' +
                ", yyjzsj='" + yyjzsj + '\'' +
                ", select=" + select +
                '}';
    }
}
