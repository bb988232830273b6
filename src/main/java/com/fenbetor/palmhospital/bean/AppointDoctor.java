/*
 * Serializable holder for one doctor entry: name, number, level, photo URL, speciality, intro,
 * fee-related strings, dates and office names. Each accessor passes the stored string straight
 * through with no conversion, so null means never set and any numeric text stays unparsed.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields alters the default one and breaks
 * reading older serialized instances.
 */
public class AppointDoctor implements Serializable {
    private String doctorName;
    private String doctorNo;
    private String levelname;
    /**
     * Stored verbatim; nothing here checks or loads the URL.
     */
    private String photourl;
    private String speciality;
    /**
     * Kept as a string, not an int, so it cannot be compared numerically without parsing.
     */
    private String weekindex;
    private String intro;
    private String KFJE;
    private String moneyRemark;
    /**
     * Kept as text; no date format is enforced.
     */
    private String regDate;
    private String syhs00;
    private String outpatientOfficeName;
    private String ksbh;//科室编码
    /**
     * outpatientOfficeName and outCallOfficeName are separate fields; setting one does not touch
     * the other.
     */
    private String outCallOfficeName;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorNo() {
        return doctorNo;
    }

    public void setDoctorNo(String doctorNo) {
        this.doctorNo = doctorNo;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getWeekindex() {
        return weekindex;
    }

    public void setWeekindex(String weekindex) {
        this.weekindex = weekindex;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getKFJE() {
        return KFJE;
    }

    public void setKFJE(String KFJE) {
        this.KFJE = KFJE;
    }

    public String getMoneyRemark() {
        return moneyRemark;
    }

    public void setMoneyRemark(String moneyRemark) {
        this.moneyRemark = moneyRemark;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getSyhs00() {
        return syhs00;
    }

    public void setSyhs00(String syhs00) {
        this.syhs00 = syhs00;
    }

    public String getOutpatientOfficeName() {
        return outpatientOfficeName;
    }

    public void setOutpatientOfficeName(String outpatientOfficeName) {
        this.outpatientOfficeName = outpatientOfficeName;
    }

    public String getKsbh() {
        return ksbh;
    }

    public void setKsbh(String ksbh) {
        this.ksbh = ksbh;
    }

    public String getOutCallOfficeName() {
        return outCallOfficeName;
    }

    public void setOutCallOfficeName(String outCallOfficeName) {
        this.outCallOfficeName = outCallOfficeName;
    }

}
