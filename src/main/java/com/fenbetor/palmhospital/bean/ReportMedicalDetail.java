/*
 * Holds the detail of one report as serializable string fields, each with a plain getter and
 * setter. No accessor trims, defaults or branches on any value, so what is set is what is read,
 * null included. There is no toString override.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

public class ReportMedicalDetail implements Serializable{

    /**
     * Every field starts null.
     */
    private String patname;

    private String sex;
    private String reporttype;
    private String applytime;
    private String exectime;
    private String conclusion;
    private String describe;
    private String verifiername;
    private String verifiercode;
    /**
     * applytime, exectime and reporttime are kept as raw strings; unlike Report.getImageCheckDate,
     * nothing here shortens or reformats them.
     */
    private String reporttime;
    private String cardno;
    private String execdocname;
    private String imageReportNo;//编号
    /**
     * Stored as a string and returned unchanged; nothing here parses or loads it.
     */
    private String imageBrowse;//图片
    /**
     * Although inspectionType carries the same code comment as Report, no getter here branches on
     * it, so getCheckItemName returns the stored value even for code "3", with no 影像报告单 fallback.
     */
    private String inspectionType;//"1"检验  "2","3"检查   3是影像 报告项。
    private String checkItemName;//检查项目名称

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(String inspectionType) {
        this.inspectionType = inspectionType;
    }

    public String getCheckItemName() {
        return checkItemName;
    }

    public void setCheckItemName(String checkItemName) {
        this.checkItemName = checkItemName;
    }

    /**
     * Accessors do not follow field order; each one reads or writes its own field directly.
     */
    public String getExectime() {
        return exectime;
    }

    public void setExectime(String exectime) {
        this.exectime = exectime;
    }

    public String getVerifiercode() {
        return verifiercode;
    }

    public void setVerifiercode(String verifiercode) {
        this.verifiercode = verifiercode;
    }

    public String getReporttype() {
        return reporttype;
    }

    public void setReporttype(String reporttype) {
        this.reporttype = reporttype;
    }

    public String getImageReportNo() {
        return imageReportNo;
    }

    public void setImageReportNo(String imageReportNo) {
        this.imageReportNo = imageReportNo;
    }

    public String getReporttime() {
        return reporttime;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getVerifiername() {
        return verifiername;
    }

    public void setVerifiername(String verifiername) {
        this.verifiername = verifiername;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getPatname() {
        return patname;
    }

    public void setPatname(String patname) {
        this.patname = patname;
    }

    public String getExecdocname() {
        return execdocname;
    }

    public void setExecdocname(String execdocname) {
        this.execdocname = execdocname;
    }

    /**
     * Returns imageBrowse as stored, including null when no value was set.
     */
    public String getImageBrowse() {
        return imageBrowse;
    }

    public void setImageBrowse(String imageBrowse) {
        this.imageBrowse = imageBrowse;
    }

}
