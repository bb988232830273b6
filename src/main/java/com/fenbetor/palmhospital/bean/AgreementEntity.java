/*
 * Serializable holder for an agreement or privacy-policy document, with its type, address and
 * version. With no setters or constructor, its fields are filled only through reflection or Java
 * deserialization.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 用户协议 / 隐私政策
 */
public class AgreementEntity implements Serializable {
    private String type;//Private 隐私政策 / Agreement 用户协议
    private String url;//协议地址
    private String vesionCode;//协议版本号

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVesionCode() {
        return vesionCode;
    }
}
