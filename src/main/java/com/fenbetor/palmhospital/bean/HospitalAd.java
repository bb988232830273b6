/*
 * Wraps a single image URL for the hospital home-page advert, with a getter and a setter.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 医院首页广告图
 */
public class HospitalAd implements Serializable {
    private String url;//图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
