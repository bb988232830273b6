/*
 * Holds a patient's insurance card details and personal account balance as strings. The balance
 * getter is the one accessor with logic: it substitutes "0" when no balance was stored.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.common.utils.CharacterUtil;

/**
 * Does not implement Serializable, unlike most of the sibling beans here.
 */
public class InSureInfo {
    private String cardNo;//卡号
    private String ICCardState;//卡状态
    private String patientName;//病人姓名
    private String branchCenterName;//中心名称
    private String areaName;//地区名称
    private String personAccount;//属于个人的基金账户个人现金账户余额

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getICCardState() {
        return ICCardState;
    }

    public void setICCardState(String ICCardState) {
        this.ICCardState = ICCardState;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getBranchCenterName() {
        return branchCenterName;
    }

    public void setBranchCenterName(String branchCenterName) {
        this.branchCenterName = branchCenterName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Falls back to the text "0" whenever CharacterUtil.isNullOrEmpty accepts the stored value.
     * For example, a null balance reads as "0", while "12.50" comes back unchanged; the field
     * itself stays as stored.
     */
    public String getPersonAccount() {
        return CharacterUtil.isNullOrEmpty(personAccount) ? "0" : personAccount;
    }

    public void setPersonAccount(String personAccount) {
        this.personAccount = personAccount;
    }

    /**
     * Prints personAccount from the field rather than the getter, so an unset balance shows as
     * 'null' here even though getPersonAccount returns "0".
     */
    @Override
    public String toString() {
        return "InSureInfo{" +
                "cardNo='" + cardNo + '\'' +
                ", ICCardState='" + ICCardState + '\'' +
                ", patientName='" + patientName + '\'' +
                ", branchCenterName='" + branchCenterName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", personAccount='" + personAccount + '\'' +
                '}';
    }
}
