/*
 * Immutable progress node for a discharge application: name, time and step are set once through
 * the constructor and then only read.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 申请出院的进度节点
 */
public class ApplyStep implements Serializable {
    private String name;//节点名称，如 申请中/已受理/审核通过
    private String time;//受理时间
    private int step;//当前进度

    public ApplyStep(String name, String time, int step) {
        this.name = name;
        this.time = time;
        this.step = step;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getStep() {
        return step;
    }
}
