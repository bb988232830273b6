/*
 * Holds one visit's basic record of patient, institution, diagnosis, department, date, doctor and
 * a list of CommonBean entries, with direct accessors that parse, check or default nothing, so
 * unset fields read back as null, unlike the sibling beans that turn missing text into "".
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import com.fenbetor.palmhospital.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends the empty Health base, so it can be passed wherever a Health is expected.
 */
public class HealthMzJbZlXx extends Health implements Serializable{
    private String regName;//病人姓名
    /**
     * Stored as text, so leading zeros in the identifier survive unchanged.
     */
    private String patientId;//患者ID
    private String propertyDescription;//门诊属性描述
    private String organizationName;//机构名称
    private String diagnosisDiseaseName;//疾病
    private String jiuzhenDepartment;//就诊科室
    /**
     * Kept in whatever text format it arrives in; no date parsing or ordering happens here.
     */
    private String jiuzhenDate;//就诊日期
    private String doctorName;//医生姓名
    private String ssnumber;//挂号流水号
    private String doctorTitle;//医生级别
    /**
     * Left null until setBeanList runs; the getter returns this stored list itself, so a caller
     * that adds to it changes this record.
     */
    private List<CommonBean> beanList;

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getDiagnosisDiseaseName() {
        return diagnosisDiseaseName;
    }

    public void setDiagnosisDiseaseName(String diagnosisDiseaseName) {
        this.diagnosisDiseaseName = diagnosisDiseaseName;
    }

    public String getJiuzhenDepartment() {
        return jiuzhenDepartment;
    }

    public void setJiuzhenDepartment(String jiuzhenDepartment) {
        this.jiuzhenDepartment = jiuzhenDepartment;
    }

    public String getJiuzhenDate() {
        return jiuzhenDate;
    }

    public void setJiuzhenDate(String jiuzhenDate) {
        this.jiuzhenDate = jiuzhenDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getSsnumber() {
        return ssnumber;
    }

    public void setSsnumber(String ssnumber) {
        this.ssnumber = ssnumber;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public List<CommonBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<CommonBean> beanList) {
        this.beanList = beanList;
    }
}
