/*
 * Holds one charge record as plain strings that are never parsed as numbers; five of the seven
 * getters turn a value flagged by CharacterUtil.isNullOrEmpty into "" so callers always get text
 * to show, while remarks and deductionDate come back exactly as stored.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;

/**
 * 缴费记录实体类
 */
public class HealthJsjl extends Health implements Serializable
{
    private String projectName;
    private String count;
    private String price;
    private String totalFee;
    private String remarks;
    private String unit;
    private String deductionDate;


    public String getUnit() {
        return CharacterUtil.isNullOrEmpty(unit)? "":unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Unlike getPrice below, this returns the amount with no currency sign added.
     */
    public String getTotalFee() {
        return CharacterUtil.isNullOrEmpty(totalFee)? "":totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Adds the ￥ sign on every call, so a stored "12.5" that passes the check comes back as
     * "￥12.5"; pass the raw value to setPrice, not this output, or the next read gives "￥￥12.5".
     */
    public String getPrice() {
        return CharacterUtil.isNullOrEmpty(price)? "":"￥"+price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return CharacterUtil.isNullOrEmpty(count)? "":count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getProjectName() {
        return CharacterUtil.isNullOrEmpty(projectName)? "":projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeductionDate() {
        return deductionDate;
    }

    public void setDeductionDate(String deductionDate) {
        this.deductionDate = deductionDate;
    }
}
