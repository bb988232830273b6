/*
 * Carries one prescription record. A flat set of string fields describes a drug line with its
 * doctor, department and charges, and drugList holds DrugDetail entries for the individual drugs.
 * Every value is stored and returned as given: prices, quantities and totals are strings, and no
 * method computes or checks one from another. DrugDetail is a static nested class, so its
 * instances stand alone without an enclosing record and can be built before being attached through
 * setDrugList.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

public class MedicalAlarmPrecription implements Serializable{

    /**
     * cnMedicine is only a type string; no method here branches on its value.
     */
    private String cnMedicine     ;     //中药类型
    private String ysxm00     ;         //医生姓名
    private String drugName       ;         //药品名称
    /**
     * dosage, unitPrice, totalPrices and drugAmount are all strings, and getTotalPrices never
     * derives its value from dosage times unitPrice, so a mismatch between them passes through
     * unchanged.
     */
    private String dosage         ;         //数量
    private String unitPrice      ;         //单价
    private String chargeDate     ;         //发药时间
    private String totalPrices    ;         //总价
    private String frequency       ;         //频次
    private String drugSpecification     ;         //规格
    private String drugAmount             ;         //总金额
    private String ksmc00             ;         //科室名称
    private String drugUsage             ;         //用法
    private String dispensingDepartment             ;         //发药科室
    private String illness             ;         //病因
    private String prescriptionNo     ;         //处方单号
    /**
     * Starts null; setDrugList stores the given reference without copying, so the caller's list
     * and this record share later changes.
     */
    private List<DrugDetail> drugList;

    /**
     * Accessors do not follow field order; every one is a plain read or write with no default
     * substituted.
     */
    public String getYsxm00() {
        return ysxm00;
    }

    public void setYsxm00(String ysxm00) {
        this.ysxm00 = ysxm00;
    }

    public String getCnMedicine() {
        return cnMedicine;
    }

    public void setCnMedicine(String cnMedicine) {
        this.cnMedicine = cnMedicine;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(String totalPrices) {
        this.totalPrices = totalPrices;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public String getDrugAmount() {
        return drugAmount;
    }

    public void setDrugAmount(String drugAmount) {
        this.drugAmount = drugAmount;
    }

    public String getKsmc00() {
        return ksmc00;
    }

    public void setKsmc00(String ksmc00) {
        this.ksmc00 = ksmc00;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    /**
     * dispensingDepartment is kept apart from ksmc00, and no method here relates them or copies
     * one into the other.
     */
    public String getDispensingDepartment() {
        return dispensingDepartment;
    }

    public void setDispensingDepartment(String dispensingDepartment) {
        this.dispensingDepartment = dispensingDepartment;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getPrescriptionNo() {
        return prescriptionNo;
    }

    public void setPrescriptionNo(String prescriptionNo) {
        this.prescriptionNo = prescriptionNo;
    }

    public List<DrugDetail> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugDetail> drugList) {
        this.drugList = drugList;
    }
    //药品信息
    public static class DrugDetail implements Serializable {
        /**
         * DrugDetail repeats the per-drug fields of the outer record, adds takeTime, and has no
         * doctor, department or price fields, so a DrugDetail carries no price of its own.
         */
        private String cnMedicine     ;     //中药类型
        private String drugName       ;         //药品名称
        private String dosage         ;         //数量
        /**
         * takeTime exists only on DrugDetail; the outer record has no counterpart.
         */
        private String takeTime         ;         //服药时间
        private String chargeDate     ;         //发药时间
        private String frequency       ;         //频次
        private String drugSpecification     ;         //规格
        private String drugUsage             ;         //用法
        private String illness             ;         //病因
        /**
         * illness and prescriptionNo are repeated per drug, so entries in one drugList can each
         * hold their own values; nothing enforces that they match the enclosing record.
         */
        private String prescriptionNo     ;         //处方单号
        public String getCnMedicine() {
            return cnMedicine;
        }

        public void setCnMedicine(String cnMedicine) {
            this.cnMedicine = cnMedicine;
        }

        public String getDrugUsage() {
            return drugUsage;
        }

        public void setDrugUsage(String drugUsage) {
            this.drugUsage = drugUsage;
        }


        public String getIllness() {
            return illness;
        }

        public void setIllness(String illness) {
            this.illness = illness;
        }

        public String getPrescriptionNo() {
            return prescriptionNo;
        }

        public void setPrescriptionNo(String prescriptionNo) {
            this.prescriptionNo = prescriptionNo;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        /**
         * Returned exactly as stored, including null when never set.
         */
        public String getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public String getChargeDate() {
            return chargeDate;
        }

        public void setChargeDate(String chargeDate) {
            this.chargeDate = chargeDate;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        /**
         * Like every accessor in DrugDetail, this is a direct field read with no fallback text,
         * unlike the illness getter of MedicalAlarm.Medical.
         */
        public String getDrugSpecification() {
            return drugSpecification;
        }

        public void setDrugSpecification(String drugSpecification) {
            this.drugSpecification = drugSpecification;
        }

    }

}
