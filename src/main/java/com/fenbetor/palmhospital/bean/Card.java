/*
 * Base card holder with name, ID number, card number and type code, all strings. The open flag is
 * transient, so Java serialization drops it and a deserialized card starts closed.
 * JsonObjectUtil's bean copiers also skip it. HealthCard overrides getCardtype to supply a default
 * type.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 就诊卡基类：健康卡(HealthCard)、社保卡(Sscard)、默认卡(DefaultCard)
 */
public class Card implements Serializable {
    private String name;//姓名
    private String idCard;//身份证号
    private String cardNo;//卡号
    private String cardtype;//卡类型 0 健康卡 / 1 社保卡 / 2 住院卡
    private transient boolean open;//卡包列表中是否滑开（界面状态）

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
