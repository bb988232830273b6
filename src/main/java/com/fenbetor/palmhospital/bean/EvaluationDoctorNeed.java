/*
 * Holds the visit and payment details of one outpatient charge as plain string properties, added
 * on top of whatever Evaluation already carries, and can be passed whole through Java
 * serialization. Callers fill it through the setters and read it back through the getters; nothing
 * is computed or checked in between.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 医生信息  脉根联动打分UI所需参数
 */

public class EvaluationDoctorNeed extends Evaluation implements Serializable {

    /**
     * Every money amount and date here is kept as raw text, so this class does no parsing,
     * rounding or format check. Code that adds up the total, account, insurance and self-paid
     * parts must parse each string itself and cope with null, which every field holds until its
     * setter is called.
     */
    private String totalCharge;//总费用
    private String chargeDate;//就诊时间
    private String outpatientNo;//就诊号
    private String name;//就诊人
    private String chargeSerialNo;//缴费流水号
    private String photourl;//二维码
    private String accountPayment;//扣除账户金额
    private String medicalInsurancePayment;//扣除医保金额
    private String outpatientOfficeName;//就诊科室
    private String individualPayment;//自费金额
    private String typeName;//就诊类型
    private String cardNo;//卡号
    private String bycc00;
    /**
     * pdxx00 is stored and returned as given; nothing here checks it against chargeSerialNo or
     * outpatientNo, so the three identifiers can disagree.
     */
    private String pdxx00;//费用id
    private String doctorName;

    /**
     * Each getter and setter below is a bare field read or write with no null check, so a getter
     * returns null for any field never set.
     */
    public String getBycc00() {
        return bycc00;
    }

    public void setBycc00(String bycc00) {
        this.bycc00 = bycc00;
    }

    public String getAccountPayment() {
        return accountPayment;
    }

    public void setAccountPayment(String accountPayment) {
        this.accountPayment = accountPayment;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(String totalCharge) {
        this.totalCharge = totalCharge;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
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

    public String getMedicalInsurancePayment() {
        return medicalInsurancePayment;
    }

    public void setMedicalInsurancePayment(String medicalInsurancePayment) {
        this.medicalInsurancePayment = medicalInsurancePayment;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOutpatientNo() {
        return outpatientNo;
    }

    public void setOutpatientNo(String outpatientNo) {
        this.outpatientNo = outpatientNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChargeSerialNo() {
        return chargeSerialNo;
    }

    public void setChargeSerialNo(String chargeSerialNo) {
        this.chargeSerialNo = chargeSerialNo;
    }

    public String getIndividualPayment() {
        return individualPayment;
    }

    public void setIndividualPayment(String individualPayment) {
        this.individualPayment = individualPayment;
    }

    public String getPdxx00() {
        return pdxx00;
    }

    public void setPdxx00(String pdxx00) {
        this.pdxx00 = pdxx00;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
