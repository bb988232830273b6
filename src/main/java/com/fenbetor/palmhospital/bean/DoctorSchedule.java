/*
 * Carries one doctor's schedule entry: session date and times, office, registration and scheduling
 * types, remaining appointment and registration counts, fees, doctor details and a photo link. The
 * photo link can arrive under either of two field names, photourl or photoUrl. Each photo getter
 * falls back to the other field when its own is null, so callers get a value whichever name was
 * filled. Everything else is plain string storage.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 从科室查找而来的实体类
 *
 */
public class DoctorSchedule implements Serializable {
    /**
     * Counts are kept as strings; nothing here parses or decrements them.
     */
    private String surplusAppointmentNumber;//剩余预约号源
    private String outCallDate; //特需：出诊日期
    private String schedulingType; //排班类型
    private String registrationType; //挂号类型
    private String photourl; // 该属性等于 outCallDocturl，同属性不同名
    private String outCallStartTime; // 开始时间
    private String outCallOfficeName; // 科室名称，这里指门诊科室
    private String outCallEndTime; // 结束时间
    private String doctorName; // 医生姓名
    private String appointmentNumber;//预约费
    private String registrationAmount; // 挂号费用
    private String surplusRegistrationNumber;//剩余可 **挂号** 的号源数，不是预约号
    private String speciality;//医生专长
    private String intro;//医生简介
    private String photoUrl; // 这个属性等于photourl，同属性不同名
    /**
     * Under JavaBeans naming, getKFJE and setKFJE map to a property named "KFJE", because a name
     * whose first two letters are capitals is not lower-cased.
     */
    private String KFJE; //开放金额
    private String doctorNo;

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

    /**
     * Returns photourl, or photoUrl when photourl is null. Example: with only photoUrl set to
     * "a.jpg", this also gives "a.jpg"; with both set, it returns photourl. An empty string is not
     * null, so it is returned without falling back.
     */
    public String getPhotourl() {
        return photourl==null?photoUrl:photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getOutCallStartTime() {
        return outCallStartTime;
    }

    public void setOutCallStartTime(String outCallStartTime) {
        this.outCallStartTime = outCallStartTime;
    }

    public String getOutCallOfficeName() {
        return outCallOfficeName;
    }

    public void setOutCallOfficeName(String outCallOfficeName) {
        this.outCallOfficeName = outCallOfficeName;
    }

    public String getOutCallEndTime() {
        return outCallEndTime;
    }

    public void setOutCallEndTime(String outCallEndTime) {
        this.outCallEndTime = outCallEndTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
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

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Mirror of getPhotourl: photoUrl first, then photourl when photoUrl is null, so with both set
     * the two getters can return different values.
     */
    public String getPhotoUrl() {
        return photoUrl==null?photourl:photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getKFJE() {
        return KFJE;
    }

    public void setKFJE(String KFJE) {
        this.KFJE = KFJE;
    }

    public String getDoctorNo() {
        return doctorNo;
    }

    public void setDoctorNo(String doctorNo) {
        this.doctorNo = doctorNo;
    }

    /**
     * Prints 12 of the 17 fields, leaving out speciality, intro, photoUrl, KFJE and doctorNo. It
     * shows the raw photourl field rather than the getter's fallback, so an entry with only
     * photoUrl set prints photourl='null'.
     */
    @Override
    public String toString() {
        return "DoctorSchedule{" +
                "surplusAppointmentNumber='" + surplusAppointmentNumber + '\'' +
                ", outCallDate='" + outCallDate + '\'' +
                ", schedulingType='" + schedulingType + '\'' +
                ", registrationType='" + registrationType + '\'' +
                ", photourl='" + photourl + '\'' +
                ", outCallStartTime='" + outCallStartTime + '\'' +
                ", outCallOfficeName='" + outCallOfficeName + '\'' +
                ", outCallEndTime='" + outCallEndTime + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", appointmentNumber='" + appointmentNumber + '\'' +
                ", registrationAmount='" + registrationAmount + '\'' +
                ", surplusRegistrationNumber='" + surplusRegistrationNumber + '\'' +
                '}';
    }
}
