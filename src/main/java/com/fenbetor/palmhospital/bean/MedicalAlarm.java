/*
 * Groups medical records under a year-and-month label. Each MedicalAlarm holds one yearAndMonth
 * string and the Medical entries for it, all kept as strings with no parsing.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;
import java.util.List;

public class MedicalAlarm implements Serializable {
    private String yearAndMonth;                //时间 年和月
    private List<Medical> groupList;            //病例集合

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public List<Medical> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Medical> groupList) {
        this.groupList = groupList;
    }

    /**
     * As a non-static inner class, each Medical is tied to an enclosing MedicalAlarm instance when
     * it is created.
     */
    public class Medical implements Serializable {
        private String amount;                  //金额
        private String illness;                 //病种
        private String chargeDate;                  //时间 年月日
        private String prescriptionNo;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returns the label 处方单 whenever CharacterUtil.isNullOrEmpty accepts the stored value, so
         * callers get display text even for records without an illness; the field itself is left
         * unchanged.
         */
        public String getIllness() {
            return CharacterUtil.isNullOrEmpty(illness) ? "处方单" : illness;
        }

        public void setIllness(String illness) {
            this.illness = illness;
        }

        public String getChargeDate() {
            return chargeDate;
        }

        public void setChargeDate(String chargeDate) {
            this.chargeDate = chargeDate;
        }


        public String getPrescriptionNo() {
            return prescriptionNo;
        }

        public void setPrescriptionNo(String prescriptionNo) {
            this.prescriptionNo = prescriptionNo;
        }

    }

}
