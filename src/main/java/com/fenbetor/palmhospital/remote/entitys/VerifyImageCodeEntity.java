/*
 * Graphic captcha pair: an id that the client sends back when it verifies, and the image as a data
 * URI string.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 图形验证码
 */
public class VerifyImageCodeEntity {

    private String picId;//验证码id，校验时回传
    private String url;//图片，data:image/...;base64,xxx

    public String getPicId() {
        return picId;
    }

    public String getUrl() {
        return url;
    }
}
