/*
 * Holds the diagnosis from a single visit together with the doctor, department, hospital and
 * hospital level, as plain string properties with getters and setters.
 */
package com.fenbetor.palmhospital.bean;

/**
 * Unlike most of its sibling beans, this class does not implement Serializable, so Java
 * serialization of an object graph holding one fails with NotSerializableException.
 */
public class HealthRecordJiuZhen {
    /**
     * The accessors for this field are getICD10 and setICD10, which keep the upper-case field
     * name.
     */
    private String ICD10;
    private String diagnose;//诊断结果
    private String doctorName;//医生
    private String officeName;//科室名称
    private String hospitalName;//医院名称
    private String levelName;//医院等级


    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getICD10() {
        return ICD10;
    }

    public void setICD10(String ICD10) {
        this.ICD10 = ICD10;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
