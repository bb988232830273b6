/*
 * Holds one charge item of a settlement record as ten string fields behind plain getters and
 * setters. No value is derived: totalCharge is stored as given and is not computed from
 * itemUnitPrice and itemAmount, so a caller that needs them to agree must set them consistently.
 * The class does not implement Serializable, so Java serialization of an object graph that
 * contains it throws NotSerializableException.
 */
package com.fenbetor.palmhospital.bean;

/**
 * 收费记录实体类
 */
public class SettlementRecord {
    /**
     * 算法单位
     */
    private String itemUnit;

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    /**
     * The unit price is kept as text, e.g. "3.50", and has to be parsed before it is multiplied by
     * itemAmount.
     */
    public String getItemUnitPrice() {
        return itemUnitPrice;
    }

    public void setItemUnitPrice(String itemUnitPrice) {
        this.itemUnitPrice = itemUnitPrice;
    }

    /**
     * 算法单价
     */
    private String itemUnitPrice;

    /**
     * 收费名称
     */
    private String itemName;

    /**
     * 费用
     */
    private String totalCharge;

    /**
     * 收费项目数量
     */
    private String itemAmount;

    /**
     * 收费流水号
     */
    private String chargeSerialNo;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Returned exactly as set: with itemUnitPrice "3.50" and itemAmount "2", this still returns
     * whatever string was stored, not "7.00".
     */
    public String getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(String totalCharge) {
        this.totalCharge = totalCharge;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getChargeSerialNo() {
        return chargeSerialNo;
    }

    public void setChargeSerialNo(String chargeSerialNo) {
        this.chargeSerialNo = chargeSerialNo;
    }

    public String getOutpatientOfficeName() {
        return outpatientOfficeName;
    }

    public void setOutpatientOfficeName(String outpatientOfficeName) {
        this.outpatientOfficeName = outpatientOfficeName;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    /***
     * 门诊科室名称
     */
    private String outpatientOfficeName;

    /**
     * 收费日期
     */
    private String chargeDate;

    /**
     * 医生姓名
     */
    private String doctorName;

    /**
     * The proportion is an unchecked string; no format or range is enforced here.
     */
    public String getSelfProportion() {
        return selfProportion;
    }

    public void setSelfProportion(String selfProportion) {
        this.selfProportion = selfProportion;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * 个人自负比例
     */
    private String selfProportion;

    /**
     * Prints all ten fields in declaration order; a field that was never set shows as 'null'.
     */
    @Override
    public String toString() {
        return "SettlementRecord{" +
                "itemUnit='" + itemUnit + '\'' +
                ", itemUnitPrice='" + itemUnitPrice + '\'' +
                ", itemName='" + itemName + '\'' +
                ", totalCharge='" + totalCharge + '\'' +
                ", itemAmount='" + itemAmount + '\'' +
                ", chargeSerialNo='" + chargeSerialNo + '\'' +
                ", outpatientOfficeName='" + outpatientOfficeName + '\'' +
                ", chargeDate='" + chargeDate + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", selfProportion='" + selfProportion + '\'' +
                '}';
    }
}
