/*
 * Read-only message-reminder entry carrying the identity of the person and card it concerns (name,
 * card number and type, ID number) together with the hospital id it belongs to.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 消息提醒
 */
public class MessageAlarm implements Serializable {
    private String messageType;//消息类型
    private String name;
    private String cardNo;
    private String cardtype;
    private String idCard;
    private String hospitalId;

    public String getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getHospitalId() {
        return hospitalId;
    }
}
