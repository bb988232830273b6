/*
 * Holds the evaluation data for a consultation order as a plain serializable bean with three
 * nested classes. The outer object carries two lists. evaluateItemList holds JiuZhenEvaluationType
 * entries that describe the order being rated. firstEvaluatePageConfig holds JiuZhenEvaluationItem
 * questions, and each question owns an options list of JiuZhenEvaluationItemDetail answers. A
 * separate dateList sits beside them. Every value is a string or a list set through a setter, and
 * no method here validates, sorts or filters them.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description:评价选项
 */
public class JiuZhenEvaluation implements Serializable {
    private List<JiuZhenEvaluationType> evaluateItemList;//评价选项(存入评价的订单)
    private List<JiuZhenEvaluationItem> firstEvaluatePageConfig;//评价项目


    public List<JiuZhenEvaluationType> getEvaluateItemList() {
        return evaluateItemList;
    }

    /**
     * Stores the given list reference without copying, so later edits to that list show through
     * getEvaluateItemList; null is accepted and is also the starting value.
     */
    public void setEvaluateItemList(List<JiuZhenEvaluationType> evaluateItemList) {
        this.evaluateItemList = evaluateItemList;
    }

    public List<JiuZhenEvaluationItem> getFirstEvaluatePageConfig() {
        return firstEvaluatePageConfig;
    }

    /**
     * Each JiuZhenEvaluationItem here is one question whose answers sit in its own options list,
     * so walking from question to option always starts from this list.
     */
    public void setFirstEvaluatePageConfig(List<JiuZhenEvaluationItem> firstEvaluatePageConfig) {
        this.firstEvaluatePageConfig = firstEvaluatePageConfig;
    }

    /**
     * @description:问诊订单详情页评价要用到的数据
     *
     */
    public class JiuZhenEvaluationType implements Serializable{
        /**
         * As a non-static inner class, each instance is bound to an enclosing JiuZhenEvaluation
         * and can only be created through one; the same holds for the other two nested classes
         * here.
         */
        private String officeName;
        private String originDate;
        private String doctorName;
        private String keyWord;
        /**
         * type and typeName are separate strings with no link between them in this class, so
         * setting one never updates the other.
         */
        private String type;
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getOriginDate() {
            return originDate;
        }

        public void setOriginDate(String originDate) {
            this.originDate = originDate;
        }

    }


    /**
     * @description:评价项目
     * typeName	 Y	String	0不出具处方 1稍有不安 2治疗效果较好;
     * fkField	Y	String
     * title	Y	String	本次问题是否诊断清楚?
     * orderBy	Y	String	序号
     * enable	Y	String	是否启用 0 未启用 1 启用
     * hospitalId	Y	String	院区ID
     * type	Y	String	选项类型 0,单选 1 复选
     * titleId	Y	String	题目ID
     * options	Y	String	评价选项
     */
    public class JiuZhenEvaluationItem implements Serializable {
        /**
         * typeName, type and enable are plain strings, so the codes listed in the class comment,
         * for example enable "0" or "1", are not checked when set.
         */
        private String typeName;
        private String fkField;
        private String title;
        /**
         * orderBy is a string, and comparing it as text puts "10" before "2", so numeric ordering
         * needs a conversion first.
         */
        private String orderBy;
        private String enable;
        private String hospitalId;
        private String type;
        /**
         * titleId appears both here and on each JiuZhenEvaluationItemDetail; nothing in these
         * classes checks that an option's titleId matches the item holding it.
         */
        private String titleId;
        private List<JiuZhenEvaluationItemDetail> options;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getFkField() {
            return fkField;
        }

        public void setFkField(String fkField) {
            this.fkField = fkField;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public List<JiuZhenEvaluationItemDetail> getOptions() {
            return options;
        }

        public void setOptions(List<JiuZhenEvaluationItemDetail> options) {
            this.options = options;
        }

        @Override
        public String toString() {
            // Appends options through List.toString, which calls each
            // JiuZhenEvaluationItemDetail.toString, so one call prints the question together with
            // all its options; a null list prints as null.
            return "JiuZhenEvaluationItem{" +
                    "typeName='" + typeName + '\'' +
                    ", fkField='" + fkField + '\'' +
                    ", title='" + title + '\'' +
                    ", orderBy='" + orderBy + '\'' +
                    ", enable='" + enable + '\'' +
                    ", hospitalId='" + hospitalId + '\'' +
                    ", type='" + type + '\'' +
                    ", titleId='" + titleId + '\'' +
                    ", options=" + options +
                    '}';
        }

    }


    /**
     * Holds one selectable answer of a question; optionAmount and result are strings like every
     * other field, so no count or outcome is computed here.
     */
    public class JiuZhenEvaluationItemDetail implements Serializable {
        private String optionId;
        private String enable;
        private String optionName;
        private String choiceDesc;
        private String orderBy;
        private String titleId;
        private String optionAmount;
        private String result;

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getChoiceDesc() {
            return choiceDesc;
        }

        public void setChoiceDesc(String choiceDesc) {
            this.choiceDesc = choiceDesc;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public String getOptionAmount() {
            return optionAmount;
        }

        public void setOptionAmount(String optionAmount) {
            this.optionAmount = optionAmount;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, writing null ones as the text null.
            return "JiuZhenEvaluationItemDetail{" +
                    "optionId='" + optionId + '\'' +
                    ", enable='" + enable + '\'' +
                    ", optionName='" + optionName + '\'' +
                    ", choiceDesc='" + choiceDesc + '\'' +
                    ", orderBy='" + orderBy + '\'' +
                    ", titleId='" + titleId + '\'' +
                    ", optionAmount='" + optionAmount + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    /**
     * Declared after the nested classes but still part of the outer object; like the other two
     * lists it starts null, and the setter keeps the given reference.
     */
    private List<DateGrid> dateList;

    public List<DateGrid> getDateList() {
        return dateList;
    }

    public void setDateList(List<DateGrid> dateList) {
        this.dateList = dateList;
    }
}
