/*
 * Card chosen as the default, built from either a HealthCard or an Sscard. Each init method copies
 * the shared Card fields and sets one of hospitalId and sscardNo while clearing the other, so
 * which one is non-null shows the source. state and hasCheck are separate validation flags set by
 * callers. toString prints only the type, the hospital and those two flags.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.palmhospital.prescent.manager.CardManager;

import java.io.Serializable;

/**
 * 默认就诊卡 / 常用卡
 */
public class DefaultCard extends Card implements Serializable {
    private String userId;
    private String hospitalId;//健康卡所属医院
    private String sscardNo;//社保卡号，仅社保卡有值
    private String phone;
    private boolean state;//卡片校验通过(可用)
    private boolean hasCheck;//是否已校验

    public String getUserId() {
        return userId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getSscardNo() {
        return sscardNo;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    /**
     * 以健康卡(住院卡)作为默认卡
     */
    public void initWithHealth(HealthCard healthCard) {
        setName(healthCard.getName());
        setIdCard(healthCard.getIdCard());
        setCardNo(healthCard.getCardNo());
        // This goes through HealthCard.getCardtype, so a missing type arrives as
        // CardManager.HEALTHCARD.
        setCardtype(healthCard.getCardtype());
        this.hospitalId = healthCard.getHospitalId();
        this.sscardNo = null;
    }

    /**
     * 以社保卡作为默认卡，卡号即社保卡号
     */
    public void initWithSscard(Sscard sscard) {
        setName(sscard.getName());
        setIdCard(sscard.getIdCard());
        // For a social-security card, the card number and sscardNo both hold the social-security
        // card number.
        setCardNo(sscard.getSscardNo());
        setCardtype(CardManager.SSCARD);
        this.sscardNo = sscard.getSscardNo();
        this.hospitalId = null;
    }

    @Override
    public String toString() {
        return "DefaultCard [cardtype=" + getCardtype() + ", hospitalId=" + hospitalId + ", state=" + state + ", hasCheck=" + hasCheck + "]";
    }
}
