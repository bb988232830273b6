/*
 * Describes one hospital for the hospital list and the current-hospital choice. Every field is
 * read-only through its getter except distance, which alone has a setter so it can be filled in
 * after the object exists. Coordinates and distance are all Strings, so any distance computation
 * or sorting must parse them first.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 医院信息（医院列表 / 当前医院）
 */
public class Hospital implements Serializable {
    private String hospitalId;//医院id
    private String hospitalName;//医院名称
    private String hospitalCode;//医院编码
    private String areaCode;//所属医保区域编码
    private String city;//城市
    private String address;//地址
    private String tel;//电话
    private String iconUrl;//医院图标
    private String levelName;//医院等级
    private String quality;//医院性质
    private String longitude;//经度
    private String latitude;//纬度
    private String distance;//距当前位置的距离(米)，本地计算

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getQuality() {
        return quality;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "Hospital [hospitalId=" + hospitalId + ", hospitalName=" + hospitalName + ", hospitalCode=" + hospitalCode + "]";
    }
}
