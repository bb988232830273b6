/*
 * Describes a province that supports OCR recognition of social-security cards, with its cities as
 * children. Both the province and the nested city type extend OcrArea and override the same four
 * getters for id, code, name and shade image, so code can handle either level through OcrArea.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持OCR识别社保卡的省份，children 为其下的城市
 */
public class OcrAreaProvince extends OcrArea implements Serializable {
    private String areaId;//区域id
    private String areaCode;//区域编号
    private String areaName;//区域名称
    private String shadeImage;//区域蒙版图片
    /**
     * Starts as an empty list rather than null; getChildren returns this same list, so callers
     * that modify it modify the province.
     */
    private List<OcrAreaCity> children = new ArrayList<>();

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getShadeImage() {
        return shadeImage;
    }

    public List<OcrAreaCity> getChildren() {
        return children;
    }

    /**
     * 支持OCR识别社保卡的城市
     */
    public static class OcrAreaCity extends OcrArea implements Serializable {
        private String areaId;//区域id
        private String areaCode;//区域编号
        private String areaName;//区域名称
        private String shadeImage;//区域蒙版图片

        @Override
        public String getAreaId() {
            return areaId;
        }

        @Override
        public String getAreaCode() {
            return areaCode;
        }

        @Override
        public String getAreaName() {
            return areaName;
        }

        @Override
        public String getShadeImage() {
            return shadeImage;
        }
    }
}
