/*
 * Read-only record of one inpatient prepayment top-up.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 住院预交金充值记录
 */
public class PrePayRecord implements Serializable {
    private String createTime;
    /**
     * Amount is a double while balance is a String, so each needs its own formatting or parsing;
     * compare amounts with rounding rather than exact equality.
     */
    private double money;//充值金额
    private String balance;//余额
    private String hospitalName;
    private String payPlatform;//支付方式标识

    public String getCreateTime() {
        return createTime;
    }

    public double getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPayPlatform() {
        return payPlatform;
    }
}
