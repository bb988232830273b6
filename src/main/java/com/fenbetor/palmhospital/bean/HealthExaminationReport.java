/*
 * Describes one entry in a list of health examination reports: who was examined, the exam type and
 * dates, its progress and print status, and the report's identifiers. Every property is a string
 * with a plain getter and setter, and the class implements Serializable so that entries can be
 * passed around whole.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 健康体检报告列表
 */
public class HealthExaminationReport implements Serializable {
    /**姓名**/
    private String name;
    /**性别**/
    private String sex;
    /**证件类型**/
    private String lxmc00;
    /**证件号码**/
    private String dh0000;
    /**体检类型**/
    private String healthExamType;
    /**年龄**/
    private String age;
    /**婚姻状况**/
    private String hyzkmc;
    /**生日**/
    private String birthday;
    /**体检开始日期**/
    private String healthExamStartDate;
    /**体检结束日期**/
    private String healthExamEndDate;
    /**体检状态**/
    private String progress;
    /**
     * nldwmc has no comment and is stored and returned unchanged, like the other fields.
     */
    private String nldwmc;
    /**体检年份**/
    private String year;
    /***是否已打印**/
    private String printStatus;
    /**挂号日期**/
    private String regDate;
    /**报告编号**/
    private String reportNo;
    /**流水号**/
    private String fileId;

    /**
     * No accessor here converts or checks its value, so age, year, birthday and the exam dates
     * stay as text. Sorting reports by year, for instance, compares strings, which orders them
     * correctly only while every value has the same number of digits.
     */
    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(String printStatus) {
        this.printStatus = printStatus;
    }

    public String getNldwmc() {
        return nldwmc;
    }

    public void setNldwmc(String nldwmc) {
        this.nldwmc = nldwmc;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * dh0000 holds the document number and lxmc00 the document type, per their field comments; the
     * two are set independently and nothing ties one to the other.
     */
    public String getDh0000() {
        return dh0000;
    }

    public void setDh0000(String dh0000) {
        this.dh0000 = dh0000;
    }

    public String getHealthExamType() {
        return healthExamType;
    }

    public void setHealthExamType(String healthExamType) {
        this.healthExamType = healthExamType;
    }

    public String getHyzkmc() {
        return hyzkmc;
    }

    public void setHyzkmc(String hyzkmc) {
        this.hyzkmc = hyzkmc;
    }

    public String getLxmc00() {
        return lxmc00;
    }

    public void setLxmc00(String lxmc00) {
        this.lxmc00 = lxmc00;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Start and end dates are set independently, with no check that the start comes before the end
     * or that either is present.
     */
    public String getHealthExamStartDate() {
        return healthExamStartDate;
    }

    public void setHealthExamStartDate(String healthExamStartDate) {
        this.healthExamStartDate = healthExamStartDate;
    }

    public String getHealthExamEndDate() {
        return healthExamEndDate;
    }

    public void setHealthExamEndDate(String healthExamEndDate) {
        this.healthExamEndDate = healthExamEndDate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
