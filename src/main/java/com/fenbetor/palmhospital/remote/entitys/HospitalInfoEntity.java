/*
 * Read-only holder for a hospital's introduction and contact details, its traffic routes and its
 * map coordinates. The class has no setters and no constructor, so every getter returns null
 * unless the fields are filled from outside the class.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 医院介绍/导航信息
 */
public class HospitalInfoEntity {

    private String intro;//医院介绍（html）
    private String tel;//电话
    private String email;//邮箱
    private String fax;//传真
    private String webUrl;//网址
    private String trafficroutes;//交通路线
    /**
     * Latitude and longitude are kept as strings, so a caller must parse them before using them as
     * numbers.
     */
    private String latitude;//纬度
    private String longitude;//经度

    public String getIntro() {
        return intro;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTrafficroutes() {
        return trafficroutes;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
