/*
 * Read-only record of one monthly transfer into a medical-insurance personal account, with
 * employer and personal contribution amounts; all amounts are Strings, so parse before summing.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 医保个人账户划入记录
 */
public class YbIncome implements Serializable {
    private String transferDate;//划入年月
    private String transferAmount;//划拨金额
    private String companyAmount;//单位缴费
    private String personAmount;//个人缴费

    public String getTransferDate() {
        return transferDate;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getCompanyAmount() {
        return companyAmount;
    }

    public String getPersonAmount() {
        return personAmount;
    }
}
