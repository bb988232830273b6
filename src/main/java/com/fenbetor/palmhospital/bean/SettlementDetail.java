/*
 * Carries one settlement entry as string amounts and labels plus a checkbox flag, read and written
 * through getters and setters. getPayTotalMoney is the only getter that alters what it returns: an
 * unset or empty total is reported as "0". Every other getter returns its field as stored. Amounts
 * stay as text throughout, so any sum or comparison needs parsing by the caller.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;

/**
 * 本地类 收费详情
 */
public class SettlementDetail  implements Serializable{
    /**
     * 缴费总金额
     */
    private String payTotalMoney;
    /**
     * 收据名称
     */
    private String prescriptionName;

    public String getAcsBizId() {
        return AcsBizId;
    }

    /**
     * The parameter differs from the field only in letter case, so the plain assignment already
     * reaches the field without this.
     */
    public void setAcsBizId(String acsBizId) {
        AcsBizId = acsBizId;
    }

    /**
     * Getter-based bean tools derive the property name acsBizId from getAcsBizId, while tools that
     * read fields directly see the name AcsBizId.
     */
    private String AcsBizId;

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    /**
     * 收费日期
     */
    private String chargeDate;



    /**
     * 收据价格
     */
    private String prescriptionPrice;

    /**
     * 附加费总金额
     */
    private String outpatientTotalMoney;

    /**
     * 门诊科室名称
     */
    private String outpatientOffice;

    /**
     * 个人账户自费
     */
    private String zhzf;

    /**
     * 自费金额
     */
    private String ysje;

    /**
     * 账户余额
     */
    private String zhye;

    /**
     * 医保支付
     */
    private String ybzf;

    /**
     * 是否显示选择框
     */
    private boolean showCheckbox;

    /**
     * 原串 用于存储服务器返回的数据 方便调用下一个方法
     */
    private String originJson;

    /**
     * 费用序号串
     */
    private String cfxhRealAll;

    /**
     * Falls back to "0" when CharacterUtil.isNullOrEmpty flags the stored value, so a null total
     * reads as "0" here; a non-empty value such as "12.50" is returned unchanged, and the field
     * itself keeps the original null.
     */
    public String getPayTotalMoney() {
        return CharacterUtil.isNullOrEmpty(payTotalMoney)?"0":payTotalMoney;
    }

    /**
     * Stores the raw value; the "0" default is applied only when reading, so toString still shows
     * payTotalMoney='null' for an unset total.
     */
    public void setPayTotalMoney(String payTotalMoney) {
        this.payTotalMoney = payTotalMoney;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getPrescriptionPrice() {
        return prescriptionPrice;
    }

    public void setPrescriptionPrice(String prescriptionPrice) {
        this.prescriptionPrice = prescriptionPrice;
    }

    public String getOutpatientTotalMoney() {
        return outpatientTotalMoney;
    }

    public void setOutpatientTotalMoney(String outpatientTotalMoney) {
        this.outpatientTotalMoney = outpatientTotalMoney;
    }

    public String getOutpatientOffice() {
        return outpatientOffice;
    }

    public void setOutpatientOffice(String outpatientOffice) {
        this.outpatientOffice = outpatientOffice;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public String getZhzf() {
        return zhzf;
    }

    public void setZhzf(String zhzf) {
        this.zhzf = zhzf;
    }

    public String getYsje() {
        return ysje;
    }

    public void setYsje(String ysje) {
        this.ysje = ysje;
    }

    public String getZhye() {
        return zhye;
    }

    public void setZhye(String zhye) {
        this.zhye = zhye;
    }

    public String getYbzf() {
        return ybzf;
    }

    public void setYbzf(String ybzf) {
        this.ybzf = ybzf;
    }

    public String getCfxhRealAll() {
        return cfxhRealAll;
    }

    public void setCfxhRealAll(String cfxhRealAll) {
        this.cfxhRealAll = cfxhRealAll;
    }

    /**
     * A new object starts with this false, because a boolean field defaults to false.
     */
    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * Lists twelve fields and reads payTotalMoney directly rather than through its getter;
     * AcsBizId, chargeDate and mxfyze are not part of the output. originJson is printed in full,
     * so the text grows with the stored response.
     */
    @Override
    public String toString() {
        return "SettlementDetail{" +
                "payTotalMoney='" + payTotalMoney + '\'' +
                ", prescriptionName='" + prescriptionName + '\'' +
                ", prescriptionPrice='" + prescriptionPrice + '\'' +
                ", outpatientTotalMoney='" + outpatientTotalMoney + '\'' +
                ", outpatientOffice='" + outpatientOffice + '\'' +
                ", zhzf='" + zhzf + '\'' +
                ", ysje='" + ysje + '\'' +
                ", zhye='" + zhye + '\'' +
                ", ybzf='" + ybzf + '\'' +
                ", showCheckbox=" + showCheckbox +
                ", originJson='" + originJson + '\'' +
                ", cfxhRealAll='" + cfxhRealAll + '\'' +
                '}';
    }

    public String getMxfyze() {
        return mxfyze;
    }

    public void setMxfyze(String mxfyze) {
        this.mxfyze = mxfyze;
    }

    /**
     * Declared after toString, which does not print it; like the other amounts it is plain text
     * with no default.
     */
    private String mxfyze;//明细费用总额
}
