/*
 * Result event with a source tag and a success flag. Both fields can be set, and success stays
 * false until set.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 支付等结果事件
 */
public class BaseResponse implements Serializable {
    private String resFlag;//结果来源标识，如 sdk_pay / settlement
    private boolean success;

    public String getResFlag() {
        return resFlag;
    }

    public void setResFlag(String resFlag) {
        this.resFlag = resFlag;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
