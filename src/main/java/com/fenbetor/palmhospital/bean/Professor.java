/*
 * Read-only expert-doctor profile with photo, specialty, intro and fee.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 专家介绍
 */
public class Professor implements Serializable {
    private String doctorId;
    private String name;//医生姓名
    private String departmentName;//科室
    private String levelName;//职称
    private String photoUrl;//照片
    private String speciality;//擅长
    private String intro;//简介
    private String KFJE;//挂号费/诊查费
    /**
     * Only a setter exists for the raw JSON, so it can be attached to this object but not read
     * back through this class.
     */
    private String originJson;//原始json

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    /**
     * Name is the only profile field besides the raw JSON that can be changed after creation.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getIntro() {
        return intro;
    }

    public String getKFJE() {
        return KFJE;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }
}
