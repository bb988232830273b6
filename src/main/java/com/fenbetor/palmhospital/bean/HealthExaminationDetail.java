/*
 * Models one health examination result as a tree: a top-level summary and advice, a flat list of
 * abnormal findings, and a list of examination groups whose contents hold the individual test
 * results. The same ExceptionItem type is used both for the top-level abnormal list and for each
 * content's test items, so one shape describes a result wherever it appears. The three nested
 * types are inner, not static, classes, so each instance is tied to an enclosing
 * HealthExaminationDetail.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes the whole tree, since every nested type also implements
 * Serializable, and each inner instance also writes its hidden reference to the enclosing object.
 */
public class HealthExaminationDetail  implements Serializable{
    private String summarize;//摘要
    private String suggest;//建议
    /**
     * Abnormal findings held at the top level; nothing in this class keeps this list in step with
     * the testItems inside detail, so the two can differ.
     */
    private List<ExceptionItem> exception;//异常项
    /**
     * Either list may be null when unset, since the setters store the reference they are given and
     * no default list is created.
     */
    private List<HealthExaminationItem> detail;//项

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getSummarize() {
        return summarize;
    }

    public void setSummarize(String summarize) {
        this.summarize = summarize;
    }

    public List<ExceptionItem> getException() {
        return exception;
    }

    public void setException(List<ExceptionItem> exception) {
        this.exception = exception;
    }

    public List<HealthExaminationItem> getDetail() {
        return detail;
    }

    public void setDetail(List<HealthExaminationItem> detail) {
        this.detail = detail;
    }

    /**
     * 子项
     */
    public class HealthExaminationItem implements Serializable{
        /**
         * Because HealthExaminationItem is a non-static inner class, Java code can only build one
         * through an existing HealthExaminationDetail, as in outer.new HealthExaminationItem(),
         * and the item keeps a reference to that outer object.
         */
        private String sumup;//摘要
        private String officeName;//科室名称
        private String doctorName;//处方医生名称
        private String approvalDate;//审核日期
        private String examType;//检查类型
        /**
         * The contents list is stored by reference, so changes a caller makes to the list after
         * calling setContents show up through getContents.
         */
        private List<ItemContent> contents;//检查组成员
        public String getSumup() {
            return sumup;
        }

        public void setSumup(String sumup) {
            this.sumup = sumup;
        }

        public String getExamType() {
            return examType;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public List<ItemContent> getContents() {
            return contents;
        }

        public void setContents(List<ItemContent> contents) {
            this.contents = contents;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getApprovalDate() {
            return approvalDate;
        }

        public void setApprovalDate(String approvalDate) {
            this.approvalDate = approvalDate;
        }

    }
    public class ItemContent implements Serializable{
        /**
         * A primitive int, so it reads as 0 when never set, unlike the string fields, which read
         * as null; nothing here counts testItems to fill it.
         */
        private int exceptionCount;//异常项数量


        private String checkItemName;//名称
        private String examineDoctor;//检查人员
        private String examDate;//检查日期
        private String describe;//描述 文字信息
        private String examProjectName;//项目名称 放射检查等
        /**
         * Holds the same ExceptionItem type as the top-level exception list, so a result object
         * has the same fields whichever list it sits in.
         */
        private List<ExceptionItem> testItems;//具体检查项

        public int getExceptionCount() {
            return exceptionCount;
        }

        public void setExceptionCount(int exceptionCount) {
            this.exceptionCount = exceptionCount;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public String getExamineDoctor() {
            return examineDoctor;
        }

        public void setExamineDoctor(String examineDoctor) {
            this.examineDoctor = examineDoctor;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public String getExamProjectName() {
            return examProjectName;
        }

        public void setExamProjectName(String examProjectName) {
            this.examProjectName = examProjectName;
        }

        public List<ExceptionItem> getTestItems() {
            return testItems;
        }

        public void setTestItems(List<ExceptionItem> testItems) {
            this.testItems = testItems;
        }
    }
    /**
     * 异常项
     */
    public class ExceptionItem implements Serializable{
        private String checkItemName;//异常项名称


        /**
         * Range, result, unit and normal value are all free text, so comparing a result against
         * its range means parsing both strings outside this class.
         */
        private String referenceRange;//参考值范围  比值
        private String examineResult;//结果
        private String unit;//单位
        private String resultExplain;//结果解释 阳性
             /**
              * inspectionUnit is a separate field from unit; each has its own getter and setter,
              * and neither is derived from the other.
              */
             private String inspectionUnit;//检查单位
        private String normalValue;//正常值
        private String describe;//描述

        public String getReferenceRange() {
            return referenceRange;
        }

        public void setReferenceRange(String referenceRange) {
            this.referenceRange = referenceRange;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getResultExplain() {
            return resultExplain;
        }

        public void setResultExplain(String resultExplain) {
            this.resultExplain = resultExplain;
        }

        public String getExamineResult() {
            return examineResult;
        }

        public void setExamineResult(String examineResult) {
            this.examineResult = examineResult;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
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

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        /**
         * Prints all eight fields in a fixed order, with null fields shown as the text null; for
         * example, it shows referenceRange='null' when the range was never set.
         */
        @Override
        public String toString() {
            return "ExceptionItem{" +
                    "referenceRange='" + referenceRange + '\'' +
                    ", unit='" + unit + '\'' +
                    ", resultExplain='" + resultExplain + '\'' +
                    ", examineResult='" + examineResult + '\'' +
                    ", checkItemName='" + checkItemName + '\'' +
                    ", normalValue='" + normalValue + '\'' +
                    ", inspectionUnit='" + inspectionUnit + '\'' +
                    ", describe='" + describe + '\'' +
                    '}';
        }
    }
}
