/*
 * Holds one report entry whose getters choose between date fields and between name fields by
 * inspectionType, where "3" selects the imaging values.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;

import java.io.Serializable;

public class Report implements Serializable {

    private String originJson;//原始json数据
    private String checkItemName;//所属项目
    private String billingDate;//检查时间
    private String imageCheckDate;//影像的成像时间
    private String projectName;//报告名称
    private String inspectionType;//"1"检验  "2","3"检查   3是影像 报告项。
    public String getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(String inspectionType) {
        this.inspectionType = inspectionType;
    }

    public String getImageCheckDate() {
        // Reading the date also rewrites both fields. Each non-null value becomes the first 8
        // characters of DateUtil.dateNoFormat's result when that result is longer than 8; for
        // example, a 14-character result keeps characters 0 to 7. As a result, getBillingDate
        // returns the shortened value only after this getter has run.
        if(imageCheckDate!=null&&DateUtil.dateNoFormat(imageCheckDate).length()>8){
            imageCheckDate = DateUtil.dateNoFormat(imageCheckDate).substring(0,8);
        }
        if(billingDate!=null&&DateUtil.dateNoFormat(billingDate).length()>8){
            billingDate = DateUtil.dateNoFormat(billingDate).substring(0,8);
        }
        // Type "3" prefers imageCheckDate and falls back to billingDate when it is empty; every
        // other type, null included, uses billingDate.
        if("3".equals(getInspectionType())){
            return  CharacterUtil.isNullOrEmpty(imageCheckDate)?billingDate:imageCheckDate;
        }else {
            return billingDate;
        }
    }

    public void setImageCheckDate(String imageCheckDate) {
        this.imageCheckDate = imageCheckDate;
    }

    public String getProjectName() {
        // For type "3" the name comes from checkItemName, or 影像报告单 when that is empty, and
        // projectName is ignored.
        if("3".equals(getInspectionType())){
            return  CharacterUtil.isNullOrEmpty(checkItemName)?"影像报告单":checkItemName;//影像的报告名称
        }else {
            return projectName;
        } }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public String getCheckItemName() {
        return checkItemName;
    }

    public void setCheckItemName(String checkItemName) {
        this.checkItemName = checkItemName;
    }
    public String getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }
}
