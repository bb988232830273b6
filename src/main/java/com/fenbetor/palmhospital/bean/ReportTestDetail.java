/*
 * Carries one line of an inspection report as ten string fields, each reached through a plain
 * getter and setter pair with no validation, defaulting or conversion. Implementing Serializable
 * lets a whole object be written with Java serialization, and since every field is a String
 * nothing else in it has to be serializable. The same type holds both the ordinary result fields
 * and the antibiotic, bacterial and drug sensitivity fields, and any of them may be left null.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 检验报告详情数据bean
 */
public class ReportTestDetail implements Serializable{
    /**
     * 参考值范围
     */
    private String referenceRange;

    /**
     * 标准代码
     */
    private String standardCode;

    /**
     * 检验项目名称
     */
    private String projectName;

    /**
     * 正常值
     */
    private String normalValue;

    /**
     * 检验单位
     */
    private String inspectionUnit;

    /**
     * 检验结果
     */
    private String inspectionResult;

    /**
     * 描述
     */
    private String describe;

    /**
     * 抗生素名称
     */
    private String antibioticName;

    /**
     * 细菌名称
     */
    private String bacterialName;

    /**
     * 药敏结果
     */
    private String drugSensitivityResult;

    /**
     * Returns the range text exactly as stored; nothing here parses it, so comparing
     * inspectionResult against it is left to the caller.
     */
    public String getReferenceRange() {
        return referenceRange;
    }

    /**
     * Accepts any string, including null or empty, and keeps it unchanged.
     */
    public void setReferenceRange(String referenceRange) {
        this.referenceRange = referenceRange;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getNormalValue() {
        return normalValue;
    }

    public void setNormalValue(String normalValue) {
        this.normalValue = normalValue;
    }

    public String getInspectionUnit() {
        return inspectionUnit;
    }

    public void setInspectionUnit(String inspectionUnit) {
        this.inspectionUnit = inspectionUnit;
    }

    /**
     * The result is kept as text, so a numeric result such as 5.6 comes back as the string "5.6"
     * and must be parsed before any arithmetic or comparison.
     */
    public String getInspectionResult() {
        return inspectionResult;
    }

    public void setInspectionResult(String inspectionResult) {
        this.inspectionResult = inspectionResult;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Antibiotic, bacterial and drug sensitivity fields sit beside the ordinary result fields; a
     * caller that fills only one group leaves the other group null.
     */
    public String getAntibioticName() {
        return antibioticName;
    }

    public void setAntibioticName(String antibioticName) {
        this.antibioticName = antibioticName;
    }

    public String getBacterialName() {
        return bacterialName;
    }

    public void setBacterialName(String bacterialName) {
        this.bacterialName = bacterialName;
    }

    public String getDrugSensitivityResult() {
        return drugSensitivityResult;
    }

    public void setDrugSensitivityResult(String drugSensitivityResult) {
        this.drugSensitivityResult = drugSensitivityResult;
    }

    /**
     * Builds a debug string of all ten fields in declaration order; a field never set prints as
     * the word null inside quotes, e.g. describe='null', so a null and the literal text null look
     * the same.
     */
    @Override
    public String toString() {
        return "ReportTestDetail{" +
                "referenceRange='" + referenceRange + '\'' +
                ", standardCode='" + standardCode + '\'' +
                ", projectName='" + projectName + '\'' +
                ", normalValue='" + normalValue + '\'' +
                ", inspectionUnit='" + inspectionUnit + '\'' +
                ", inspectionResult='" + inspectionResult + '\'' +
                ", describe='" + describe + '\'' +
                ", antibioticName='" + antibioticName + '\'' +
                ", bacterialName='" + bacterialName + '\'' +
                ", drugSensitivityResult='" + drugSensitivityResult + '\'' +
                '}';
    }
}
