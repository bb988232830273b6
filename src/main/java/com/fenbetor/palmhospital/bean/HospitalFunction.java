/*
 * Describes one entry of a hospital's function menu and its child entries, each with a name, an
 * image, a target page or URL, an ordering key and flags saying whether a card or a login is
 * needed. A parent holds its children in a list, and each child records its parent's funId in
 * parentNode, as the sample in the field comment shows. Both the parent and Children implement
 * Serializable, so a whole menu entry can be serialized together with its children.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sample in the comment below shows the JSON shape this bean mirrors, including a children
 * array of flat entries.
 */
public class HospitalFunction implements Serializable {
    /**
     * activity : com.fenbetor.v6.psychiatry.activity.MentalNoticeActivity
     * androidVersion : 0
     * funId : fc84d3ac9528460daf35804c62e3f0d6
     * funImage : jianyanbaogao.jpg
     * funName : 检验报告1
     * funUrl : http://hospital.example/#/laboratoryReport
     * hospitalId : 0A280281
     * isNeedCard : 0
     * isNeedLogin : 0
     * orderBy : 1
     * children : [{"activity":"","funId":"0dce383071024d35acf622a63a8b0df3","funImage":"jiuzhenka.jpg","funName":"门诊缴费1","hospitalId":"0A280281","isNeedCard":"1","isNeedLogin":"1","orderBy":"1","parentNode":"fc84d3ac9528460daf35804c62e3f0d6","version":"1.0","funUrl":"http://hospital.example/#/outpatientThin"},{"activity":"","funId":"bc3052e06b7e4ccca4a1dfa40d4265b1","funImage":".jpg","funName":"门诊缴费2","hospitalId":"0A280281","isNeedCard":"1","isNeedLogin":"1","orderBy":"1","parentNode":"fc84d3ac9528460daf35804c62e3f0d6","version":"1.0","funUrl":"http://hospital.example/#/onlineOrderingOut"}]
     */

    private String activity;
    /**
     * androidVersion and orderBy are ints here, so a missing value reads as 0, while the child
     * class keeps orderBy as a string.
     */
    private int androidVersion;
    private String funId;
    private String funImage;
    private String funName;
    private String hospitalId;
    /**
     * isNeedCard and isNeedLogin are strings, "0" or "1" in the sample, so callers compare text
     * rather than test a boolean.
     */
    private String isNeedCard;
    private String isNeedLogin;
    private int orderBy;
    private String funUrl;
    /**
     * The field is named param but its accessors are getParams and setParams, so a tool that maps
     * by field name sees param, while one that maps by bean property sees params.
     */
    private String param;
    private String functionType;
    /**
     * This list is null until set and is stored as the caller's list, so an entry with no children
     * may hold either null or an empty list.
     */
    private List<Children> children;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public String getFunImage() {
        return funImage;
    }

    public void setFunImage(String funImage) {
        this.funImage = funImage;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getIsNeedCard() {
        return isNeedCard;
    }

    public void setIsNeedCard(String isNeedCard) {
        this.isNeedCard = isNeedCard;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getFunUrl() {
        return funUrl;
    }

    public void setFunUrl(String funUrl) {
        this.funUrl = funUrl;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getParams() {
        return param;
    }

    public void setParams(String params) {
        this.param = params;
    }

    /**
     * Lists most fields, printing children through each Children.toString, but leaves out param
     * and functionType.
     */
    @Override
    public String toString() {
        return "HospitalFunction{" +
                "activity='" + activity + '\'' +
                ", funUrl='" + funUrl + '\'' +
                ", androidVersion=" + androidVersion +
                ", funId='" + funId + '\'' +
                ", funImage='" + funImage + '\'' +
                ", funName='" + funName + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", isNeedCard='" + isNeedCard + '\'' +
                ", isNeedLogin='" + isNeedLogin + '\'' +
                ", orderBy=" + orderBy +
                ", children=" + children +
                '}';
    }

    /**
     * A static nested class, so unlike the inner classes in the other beans it can be created
     * without a HospitalFunction instance.
     */
    public static class Children implements Serializable {
        /**
         * activity :
         * funId : 0dce383071024d35acf622a63a8b0df3
         * funImage : jiuzhenka.jpg
         * funName : 门诊缴费1
         * hospitalId : 0A280281
         * isNeedCard : 1
         * isNeedLogin : 1
         * orderBy : 1
         * parentNode : fc84d3ac9528460daf35804c62e3f0d6
         * version : 1.0
         * funUrl : http://hospital.example/#/outpatientThin
         */




        private String activity;

        private String funId;
        private String funImage;
        private String funName;
        private String hospitalId;
        private String isNeedCard;
        private String isNeedLogin;
        /**
         * orderBy is text here, so sorting children by it compares strings: "10" sorts before "2",
         * while the parent's int orderBy would put 2 before 10.
         */
        private String orderBy;
        /**
         * parentNode holds the funId of the parent entry, as in the sample, where both children
         * carry their parent's funId.
         */
        private String parentNode;
        private String version;
        private String funUrl;



        public String getFunName() {
            return funName;
        }

        public void setFunName(String funName) {
            this.funName = funName;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getParentNode() {
            return parentNode;
        }

        public void setParentNode(String parentNode) {
            this.parentNode = parentNode;
        }

        public String getFunId() {
            return funId;
        }

        public void setFunId(String funId) {
            this.funId = funId;
        }


        public String getIsNeedCard() {
            return isNeedCard;
        }

        public void setIsNeedCard(String isNeedCard) {
            this.isNeedCard = isNeedCard;
        }


        public String getFunImage() {
            return funImage;
        }

        public void setFunImage(String funImage) {
            this.funImage = funImage;
        }


        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }


        public String getIsNeedLogin() {
            return isNeedLogin;
        }

        public void setIsNeedLogin(String isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }


        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }


        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }


        public String getFunUrl() {
            return funUrl;
        }

        public void setFunUrl(String funUrl) {
            this.funUrl = funUrl;
        }

        /**
         * Prints ten of the eleven fields, leaving out funUrl, with null values shown as the text
         * null.
         */
        @Override
        public String toString() {
            return "Children{" +
                    "funName='" + funName + '\'' +
                    ", orderBy='" + orderBy + '\'' +
                    ", parentNode='" + parentNode + '\'' +
                    ", funId='" + funId + '\'' +
                    ", isNeedCard='" + isNeedCard + '\'' +
                    ", funImage='" + funImage + '\'' +
                    ", hospitalId='" + hospitalId + '\'' +
                    ", isNeedLogin='" + isNeedLogin + '\'' +
                    ", activity='" + activity + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
