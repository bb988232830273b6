/*
 * Appointment time slot with its period, start and end times, queue numbers, source count, fee and
 * schedule type, all kept as strings. Only currentNumber, limitNumber, flag and originJson have
 * setters. The remaining fields can change only through reflection or Java deserialization, so a
 * slot's times and fee stay fixed once loaded.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 预约挂号的号源时段
 */
public class AppointTime implements Serializable {
    private String waitTime;//时段，如 上午/下午
    private String timeFrameStart;//开始时间
    private String timeFrameEnd;//结束时间
    private String waitNumber;//序号
    private String currentNumber;//当前号
    private String limitNumber;//限制号
    private String nowNumber;
    private String hysl00;//号源数量
    private String KFJE;//挂号费
    private String pbsjlx;//排班时间类型
    private String flag;//本地标记，pm 为下午
    private String originJson;//原始json

    public String getWaitTime() {
        return waitTime;
    }

    public String getTimeFrameStart() {
        return timeFrameStart;
    }

    public String getTimeFrameEnd() {
        return timeFrameEnd;
    }

    public String getWaitNumber() {
        return waitNumber;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    /**
     * Queue numbers are strings, so any comparison or arithmetic on them needs parsing by the
     * caller.
     */
    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(String limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getNowNumber() {
        return nowNumber;
    }

    public String getHysl00() {
        return hysl00;
    }

    public String getKFJE() {
        return KFJE;
    }

    public String getPbsjlx() {
        return pbsjlx;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }
}
