/*
 * Holds a patient's basic record as serializable string fields filled through setters. Most
 * accessors return the stored value, and getPrepay alone substitutes a default. hasCashAccount and
 * sfjd start with preset values instead of null. toString prints only some of the fields and reads
 * prepay directly.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;

public class PatientBaseInfo implements Serializable{
    private String sexCode;
    private String birthday;
    private String phone;
    private String branchCenterNo;
    private String patientName;
    private String linkTel;
    private String prepay;
    private String sfzy;
    /**
     * Preset to "1", and sfjd to "0", so a bean whose setters for these are never called still
     * returns those strings rather than null; passing null to a setter clears them.
     */
    private String hasCashAccount = "1";
    private String sfjd = "0";
    private String origin;
    private String pin000;
    private String patientId;
    private String zyState;

    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBranchCenterNo() {
        return branchCenterNo;
    }

    public void setBranchCenterNo(String branchCenterNo) {
        this.branchCenterNo = branchCenterNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getPrepay() {
        // Substitutes "0" when CharacterUtil.isNullOrEmpty accepts the stored value, so an unset
        // prepay reads as "0"; the field itself stays as set.
        return CharacterUtil.isNullOrEmpty(prepay) ? "0" : prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getSfzy() {
        return sfzy;
    }

    public void setSfzy(String sfzy) {
        this.sfzy = sfzy;
    }

    public String getHasCashAccount() {
        return hasCashAccount;
    }

    public void setHasCashAccount(String hasCashAccount) {
        this.hasCashAccount = hasCashAccount;
    }

    public String getSfjd() {
        return sfjd;
    }

    public void setSfjd(String sfjd) {
        this.sfjd = sfjd;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPin000() {
        return pin000;
    }

    public void setPin000(String pin000) {
        this.pin000 = pin000;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getZyState() {
        return zyState;
    }

    public void setZyState(String zyState) {
        this.zyState = zyState;
    }

    @Override
    public String toString() {
        // Covers only sexCode through prepay and uses the raw prepay field, so a null prepay
        // prints as null here even though getPrepay returns "0". sfzy, hasCashAccount, sfjd,
        // origin, pin000, patientId and zyState are left out.
        return "PatientBaseInfo{" +
                "sexCode='" + sexCode + '\'' +
                ", birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", branchCenterNo='" + branchCenterNo + '\'' +
                ", patientName='" + patientName + '\'' +
                ", linkTel='" + linkTel + '\'' +
                ", prepay='" + prepay + '\'' +
                '}';
    }
}
