/*
 * Social-security card that plugs into the shared Card type: its card number is the
 * social-security card number and its card type is fixed to the SSCARD constant from CardManager.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.palmhospital.prescent.manager.CardManager;

import java.io.Serializable;

/**
 * 社保卡
 */
public class Sscard extends Card implements Serializable {
    private String id;//社保卡记录id，解绑时使用
    private String sscardNo;//社保卡号
    private String siid;//社保识别号
    private String branchCode;//参保地分中心编码

    public String getId() {
        return id;
    }

    public String getSscardNo() {
        return sscardNo;
    }

    /**
     * Changing this also changes what getCardNo returns.
     */
    public void setSscardNo(String sscardNo) {
        this.sscardNo = sscardNo;
    }

    public String getSiid() {
        return siid;
    }

    public void setSiid(String siid) {
        this.siid = siid;
    }

    public String getBranchCode() {
        return branchCode;
    }

    /**
     * 社保卡的卡号即社保卡号
     */
    @Override
    public String getCardNo() {
        return sscardNo;
    }

    @Override
    public String getCardtype() {
        return CardManager.SSCARD;
    }
}
