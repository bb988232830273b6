/*
 * Holds one hospital-stay case summary: times, departments, doctors, an allergy name, a stay
 * count, admission detail and three nested lists for discharge diagnoses, allergies and
 * operations. Each nested row type is declared here as an inner class, so every row instance is
 * tied to an enclosing HealthZyBa. No getter in this file parses, checks or defaults anything.
 * Every value, each list included, comes back exactly as it was set, and all fields start null.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a record walks all three lists, so their element types, the inner classes
 * below, must stay Serializable.
 */
public class HealthZyBa extends Health implements Serializable
{
    /**
     * Kept as text with no assumed format, so comparing two such values as strings orders them by
     * character, not by time; "10:00" sorts before "9:00".
     */
    private String lastDiagonsisTime;
    private String grmc00;
    /**
     * outDeptName and moveDeptName are independent strings; neither is derived from the other.
     */
    private String outDeptName;
    /**
     * inChargeDoctorName, deptOfficerName and directorDoctorName hold names only, with no
     * identifiers, so two doctors with the same name cannot be told apart here.
     */
    private String inChargeDoctorName;
    /**
     * A single name kept alongside the allergicMedicals list; the two are set separately and
     * nothing keeps them consistent.
     */
    private String allergyName;//药物过敏史-过敏名称
    private String moveDeptName;
    /**
     * Stored as a String, so any arithmetic needs an explicit parse such as Integer.parseInt,
     * which throws NumberFormatException for "" or null.
     */
    private String patientHospitalizedCount;//患者的住院次数
    private String inConditionDetail;//入院初步诊断信息
    private String organizationName;//机构名称
    private String deptOfficerName;//科主任
    private String endTime;//结束时间
    private String directorDoctorName;//主任医师
    /**
     * startTime and endTime are independent strings, and nothing here checks that the start
     * precedes the end.
     */
    private String startTime;//开始时间
    private String xqjcxm;//病历内容描述摘要
    /**
     * The element type is the inner DisChargedMedical class, so rows built by hand need an
     * enclosing record, e.g. record.new DisChargedMedical(); the list is null until
     * setDischargedMedicals runs.
     */
    private List<DisChargedMedical> dischargedMedicals;//出院诊断
    /**
     * Null until set; it may hold entries while allergyName stays null, or the reverse.
     */
    private List<AllergicMedicals> allergicMedicals;//过敏史
    /**
     * Rows keep whatever order the list passed to the setter has; nothing sorts them by startDate.
     */
    private List<OperationMedicals> operationMedicals;//手术记录



    public String getLastDiagonsisTime() {
        return lastDiagonsisTime;
    }

    public void setLastDiagonsisTime(String lastDiagonsisTime) {
        this.lastDiagonsisTime = lastDiagonsisTime;
    }

    public String getGrmc00() {
        return grmc00;
    }

    public void setGrmc00(String grmc00) {
        this.grmc00 = grmc00;
    }

    public String getAllergyName() {
        return allergyName;
    }

    public void setAllergyName(String allergyName) { this.allergyName = allergyName; }

    public String getPatientHospitalizedCount() {
        return patientHospitalizedCount;
    }

    public void setPatientHospitalizedCount(String patientHospitalizedCount) {
        this.patientHospitalizedCount = patientHospitalizedCount;
    }

    public String getInConditionDetail() {
        return inConditionDetail;
    }

    public void setInConditionDetail(String inConditionDetail) {
        this.inConditionDetail = inConditionDetail;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getDeptOfficerName() {
        return deptOfficerName;
    }

    public void setDeptOfficerName(String deptOfficerName) {
        this.deptOfficerName = deptOfficerName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDirectorDoctorName() {
        return directorDoctorName;
    }

    public void setDirectorDoctorName(String directorDoctorName) {
        this.directorDoctorName = directorDoctorName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getXqjcxm() {
        return xqjcxm;
    }

    public void setXqjcxm(String xqjcxm) {
        this.xqjcxm = xqjcxm;
    }

    public String getMoveDeptName() {
        return moveDeptName;
    }

    public void setMoveDeptName(String moveDeptName) { this.moveDeptName = moveDeptName; }

    /**
     * Returns the stored list itself, so adding to the result changes this record; check for null,
     * since nothing initializes it.
     */
    public List<DisChargedMedical> getDischargedMedicals() {
        return dischargedMedicals;
    }

    public void setDischargedMedicals(List<DisChargedMedical> dischargedMedicals) {
        this.dischargedMedicals = dischargedMedicals;
    }

    public List<AllergicMedicals> getAllergicMedicals() {
        return allergicMedicals;
    }

    public void setAllergicMedicals(List<AllergicMedicals> allergicMedicals) {
        this.allergicMedicals = allergicMedicals;
    }

    /**
     * Like the other list getters, this returns the live list, so a caller that sorts it in place
     * reorders this record's rows.
     */
    public List<OperationMedicals> getOperationMedicals() {
        return operationMedicals;
    }

    public void setOperationMedicals(List<OperationMedicals> operationMedicals) {
        this.operationMedicals = operationMedicals;
    }

    public String getOutDeptName() {
        return outDeptName;
    }

    public void setOutDeptName(String outDeptName) {
        this.outDeptName = outDeptName;
    }

    public String getInChargeDoctorName() {
        return inChargeDoctorName;
    }

    public void setInChargeDoctorName(String inChargeDoctorName) {
        this.inChargeDoctorName = inChargeDoctorName;
    }

    /**
     * Inner, not static, so each instance keeps a hidden reference to the HealthZyBa that created
     * it, and its only constructor, which is implicit, takes that enclosing instance; Java
     * serialization of one row therefore also writes the enclosing record and all its lists.
     */
    public class  DisChargedMedical implements Serializable{
        /**
         * classCode and classCodeDetail are separate fields; setting one leaves the other
         * unchanged.
         */
        private String classCodeDetail;
        private String result;//转归情况
        private String organizationName;//机构名称
        /**
         * Each row carries its own masterId, hospitalNumber and patientId, while the enclosing
         * HealthZyBa holds none of these, so a row's identity comes only from what was set on it.
         */
        private String masterId;//住院病案首页ID
        private String hospitalNumber;//本院人ID
        /**
         * The diagnosis text and icd are separate fields, and nothing checks that the code matches
         * the text.
         */
        private String diagnosis;//诊断
        private String property;//诊断属性
        private String organizationCode;
        private String patientId;
        /**
         * The six resultDetail fields are declared out of numeric order but are independent; the
         * suffix number sets no order or priority anywhere in this code.
         */
        private String resultDetail6;
        private String propertyDetail;
        /**
         * Plain text, not validated against any code list.
         */
        private String icd;
        private String classCode;
        private String resultDetail1;
        private String resultDetail4;
        private String resultDetail5;
        private String resultDetail2;
        private String resultDetail3;

        public String getClassCodeDetail() {
            return classCodeDetail;
        }

        public void setClassCodeDetail(String classCodeDetail) {
            this.classCodeDetail = classCodeDetail;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getHospitalNumber() {
            return hospitalNumber;
        }

        public void setHospitalNumber(String hospitalNumber) {
            this.hospitalNumber = hospitalNumber;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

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

        public String getResultDetail6() {
            return resultDetail6;
        }

        public void setResultDetail6(String resultDetail6) {
            this.resultDetail6 = resultDetail6;
        }

        public String getPropertyDetail() {
            return propertyDetail;
        }

        public void setPropertyDetail(String propertyDetail) {
            this.propertyDetail = propertyDetail;
        }

        public String getIcd() {
            return icd;
        }

        public void setIcd(String icd) {
            this.icd = icd;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getResultDetail1() {
            return resultDetail1;
        }

        public void setResultDetail1(String resultDetail1) {
            this.resultDetail1 = resultDetail1;
        }

        public String getResultDetail4() {
            return resultDetail4;
        }

        public void setResultDetail4(String resultDetail4) {
            this.resultDetail4 = resultDetail4;
        }

        public String getResultDetail5() {
            return resultDetail5;
        }

        public void setResultDetail5(String resultDetail5) {
            this.resultDetail5 = resultDetail5;
        }

        public String getResultDetail2() {
            return resultDetail2;
        }

        public void setResultDetail2(String resultDetail2) {
            this.resultDetail2 = resultDetail2;
        }

        public String getResultDetail3() {
            return resultDetail3;
        }

        public void setResultDetail3(String resultDetail3) {
            this.resultDetail3 = resultDetail3;
        }
    }

    /**
     * Also an inner class, so rows need an enclosing HealthZyBa (record.new AllergicMedicals()),
     * and serializing a row writes that record too.
     */
    public class AllergicMedicals implements Serializable{
        private String allergicSource;
        private String allergicName;//过敏名称
        /**
         * Kept as text, not parsed.
         */
        private String allergicDate;//过敏日期
        private String allergicDetail;//过敏详情

        public String getAllergicSource() {
            return allergicSource;
        }

        public void setAllergicSource(String allergicSource) {
            this.allergicSource = allergicSource;
        }

        public String getAllergicName() {
            return allergicName;
        }

        public void setAllergicName(String allergicName) {
            this.allergicName = allergicName;
        }

        public String getAllergicDate() {
            return allergicDate;
        }

        public void setAllergicDate(String allergicDate) {
            this.allergicDate = allergicDate;
        }

        public String getAllergicDetail() {
            return allergicDetail;
        }

        public void setAllergicDetail(String allergicDetail) {
            this.allergicDetail = allergicDetail;
        }
    }

    /**
     * Another inner class with the same tie to its enclosing record; it repeats the identifiers of
     * DisChargedMedical (masterId, hospitalNumber, patientId, organization code and name) and adds
     * anesthesia, incision and assistant details.
     */
    public class OperationMedicals implements Serializable{
        /**
         * anesthersiaName and anesthesiaName below are two distinct fields with their own
         * accessors; writing one never fills the other, so code reading one sees nothing set
         * through the other.
         */
        private String anesthersiaName;
        private String startDate;//开始时间
        private String anesthesiologist;//麻醉师
        /**
         * organizationName and organizationCode are set separately and may disagree; no lookup
         * ties them together.
         */
        private String organizationName;//机构名称
        private String masterId;//住院病案首页ID
        private String anesthesiaName;//麻醉名称
        private String hospitalNumber;//本院人ID
        private String bodyPartName;//手术部位
        /**
         * incisionHealing and incisionHealingName are stored separately, and nothing derives the
         * name from the level.
         */
        private String incisionHealing;//切口愈合等级
        private String anesthesiaCode;//麻醉方式
        private String organizationCode;
        /**
         * assistant1 and assistant2 are independent; either one may be set alone.
         */
        private String assistant1;
        private String patientId;
        private String assistant2;//助手工号
        private String incisionHealingName;
        /**
         * classCode and className are not linked; nothing looks up one from the other.
         */
        private String classCode;
        private String className;//手术小项

        public String getAnesthersiaName() {
            return anesthersiaName;
        }

        public void setAnesthersiaName(String anesthersiaName) {
            this.anesthersiaName = anesthersiaName;
        }

        /**
         * Raw text; rows use startDate while the enclosing record uses startTime, so the two are
         * separate values under different names.
         */
        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getAnesthesiologist() {
            return anesthesiologist;
        }

        public void setAnesthesiologist(String anesthesiologist) {
            this.anesthesiologist = anesthesiologist;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getAnesthesiaName() {
            return anesthesiaName;
        }

        public void setAnesthesiaName(String anesthesiaName) {
            this.anesthesiaName = anesthesiaName;
        }

        public String getHospitalNumber() {
            return hospitalNumber;
        }

        public void setHospitalNumber(String hospitalNumber) {
            this.hospitalNumber = hospitalNumber;
        }

        public String getBodyPartName() {
            return bodyPartName;
        }

        public void setBodyPartName(String bodyPartName) {
            this.bodyPartName = bodyPartName;
        }

        public String getIncisionHealing() {
            return incisionHealing;
        }

        public void setIncisionHealing(String incisionHealing) {
            this.incisionHealing = incisionHealing;
        }

        public String getAnesthesiaCode() {
            return anesthesiaCode;
        }

        public void setAnesthesiaCode(String anesthesiaCode) {
            this.anesthesiaCode = anesthesiaCode;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public String getAssistant1() {
            return assistant1;
        }

        public void setAssistant1(String assistant1) {
            this.assistant1 = assistant1;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getAssistant2() {
            return assistant2;
        }

        public void setAssistant2(String assistant2) {
            this.assistant2 = assistant2;
        }

        public String getIncisionHealingName() {
            return incisionHealingName;
        }

        public void setIncisionHealingName(String incisionHealingName) {
            this.incisionHealingName = incisionHealingName;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        /**
         * Returns className raw, with no fallback text, unlike HealthMzCheck.getClassName.
         */
        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }


}
