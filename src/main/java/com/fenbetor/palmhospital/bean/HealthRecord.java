/*
 * Holds a patient's visit history as a visit start date plus a list of diagnosis records, each
 * naming the organization, visit type, disease, visit times and serial numbers. HealthRecordDetail
 * is a non-static inner class, so each record belongs to an enclosing HealthRecord and is
 * serialized along with it.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both properties are plain references: setList stores the caller's list as given, and getList
 * returns null until a list is set.
 */
public class HealthRecord implements Serializable{
    /**
     * 获取就诊开始时间
     */
    private String seeDoctorDate;

    /**
     * 诊断列表
     */
    private List<HealthRecordDetail> list;

    /**
     * seeDoctorDate is kept apart from each detail record's jiuzhenDate; no code here derives one
     * from the other or keeps them equal.
     */
    public String getSeeDoctorDate() {
        return seeDoctorDate;
    }

    public void setSeeDoctorDate(String seeDoctorDate) {
        this.seeDoctorDate = seeDoctorDate;
    }

    public List<HealthRecordDetail> getList() {
        return list;
    }

    public void setList(List<HealthRecordDetail> list) {
        this.list = list;
    }

    /**
     * Because this is an inner class, Java code can only create a record through an existing
     * HealthRecord, for example record.new HealthRecordDetail().
     */
    public class HealthRecordDetail implements Serializable{
        /**获取组织结构代码**/
        private String organizationCode;
        /**
         * patientId, jzType and the other uncommented fields are held as text and returned
         * unchanged; none of them is checked or converted.
         */
        private String patientId;
        /**获取组织结构名称**/
        private String organizationName;
        private String jzType;
        private String diagnosisDiseaseName;
        /**获取就诊开始时间**/
        private String jiuzhenDate;
        /**获取就诊结束时间**/
        private String jiuzhenEndDate;
        private String jiuzhenCode;
        /**
         * diagnosisDiseaseCode and diagnosisDiseaseName are separate strings, so a code and its
         * name can disagree if they are set from different sources.
         */
        private String diagnosisDiseaseCode;
        /***就诊流水号
         * 就诊
         * 住院***/
        private String menzhenOrhospitalCode;
        /**
         * Per its comment, the field above holds the serial number for both outpatient and
         * inpatient visits, so the number alone does not say which kind of visit it belongs to.
         */
        private String ssnumber;
        private String city;




        public String getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public String getJzType() {
            return jzType;
        }

        public void setJzType(String jzType) {
            this.jzType = jzType;
        }

        public String getDiagnosisDiseaseName() {
            return diagnosisDiseaseName;
        }

        public void setDiagnosisDiseaseName(String diagnosisDiseaseName) {
            this.diagnosisDiseaseName = diagnosisDiseaseName;
        }

        public String getJiuzhenDate() {
            return jiuzhenDate;
        }

        public void setJiuzhenDate(String jiuzhenDate) {
            this.jiuzhenDate = jiuzhenDate;
        }

        public String getJiuzhenEndDate() {
            return jiuzhenEndDate;
        }

        public void setJiuzhenEndDate(String jiuzhenEndDate) {
            this.jiuzhenEndDate = jiuzhenEndDate;
        }

        public String getJiuzhenCode() {
            return jiuzhenCode;
        }

        public void setJiuzhenCode(String jiuzhenCode) {
            this.jiuzhenCode = jiuzhenCode;
        }

        public String getDiagnosisDiseaseCode() {
            return diagnosisDiseaseCode;
        }

        public void setDiagnosisDiseaseCode(String diagnosisDiseaseCode) {
            this.diagnosisDiseaseCode = diagnosisDiseaseCode;
        }

        public String getMenzhenOrhospitalCode() {
            return menzhenOrhospitalCode;
        }

        public void setMenzhenOrhospitalCode(String menzhenOrhospitalCode) {
            this.menzhenOrhospitalCode = menzhenOrhospitalCode;
        }

        public String getSsnumber() {
            return ssnumber;
        }

        public void setSsnumber(String ssnumber) {
            this.ssnumber = ssnumber;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
