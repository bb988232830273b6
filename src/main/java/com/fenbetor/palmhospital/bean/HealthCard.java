/*
 * In-hospital card that adds a card id and hospital id to Card and gives a default when the type
 * is missing.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.palmhospital.prescent.manager.CardManager;

import java.io.Serializable;

/**
 * 健康卡 / 住院卡（院内就诊卡）
 */
public class HealthCard extends Card implements Serializable {
    private String cardId;//卡id，解绑时使用
    private String hospitalId;//所属医院

    public String getCardId() {
        return cardId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    /**
     * 未返回卡类型时按健康卡处理
     */
    @Override
    public String getCardtype() {
        // Example: a card whose stored type is null reports CardManager.HEALTHCARD, while a stored
        // "2" is returned unchanged.
        String cardtype = super.getCardtype();
        return cardtype == null ? CardManager.HEALTHCARD : cardtype;
    }
}
