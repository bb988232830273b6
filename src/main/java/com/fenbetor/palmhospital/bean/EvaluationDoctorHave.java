/*
 * Evaluated-doctor entry extending Evaluation with the doctor's name, photo, department, visit
 * date, comment and three scores kept as strings. open is the only field with a setter and holds
 * the row's expanded state. Unlike Card.open it is not transient, so Java serialization and
 * JsonObjectUtil's bean copiers include it.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 已评价的医生
 */
public class EvaluationDoctorHave extends Evaluation implements Serializable {
    private String doctorName;
    private String photourl;
    private String outpatientOfficeName;
    private String clinicDate;//就诊日期
    private String comments;//文字评价
    private String attitude;//服务态度评分
    private String efficiency;//效率评分
    private String effect;//效果评分
    private boolean open;//列表中是否展开

    public String getDoctorName() {
        return doctorName;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getOutpatientOfficeName() {
        return outpatientOfficeName;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public String getComments() {
        return comments;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public String getEffect() {
        return effect;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
