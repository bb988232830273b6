/*
 * Read-only real-name verification data for the user.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 用户实名认证信息
 */
public class UserAuth implements Serializable {
    private String name;//姓名
    private String sex;//性别
    private String idCard;//身份证号
    private String cardNo;//社保卡号
    private String area;//地区，省-市-区

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getArea() {
        return area;
    }

    @Override
    public String toString() {
        return "UserAuth [name=" + name + ", sex=" + sex + ", area=" + area + "]";
    }
}
