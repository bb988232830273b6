/*
 * Carries eight text values, some described as areas and some as durations, as a serializable bean
 * whose getters and setters only read and write the fields.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

public class HealthEduEnvironment implements Serializable{

    /**食堂面积**/
    private String shitangArea;
    /**治疗时长**/
    private String zhiliaoTime;
    /**查房时长**/
    private String chafangTime;
    /**坐席时长**/
    private String zuoxiTime;
    /**进餐时长**/
    private String eatingTime;
    /**
     * The last three fields carry no comment; like the rest they are strings with no unit
     * attached, so any unit or number format must be agreed with whatever fills them.
     */
    private String huanyaoArea;
    private String yihuArea;
    private String wcArea;

    /**
     * All accessors are plain reads and writes, so an unset field reads as null rather than as an
     * empty string or zero.
     */
    public String getShitangArea() {
        return shitangArea;
    }

    public void setShitangArea(String shitangArea) {
        this.shitangArea = shitangArea;
    }

    public String getZhiliaoTime() {
        return zhiliaoTime;
    }

    public void setZhiliaoTime(String zhiliaoTime) {
        this.zhiliaoTime = zhiliaoTime;
    }

    public String getChafangTime() {
        return chafangTime;
    }

    public void setChafangTime(String chafangTime) {
        this.chafangTime = chafangTime;
    }

    public String getZuoxiTime() {
        return zuoxiTime;
    }

    public void setZuoxiTime(String zuoxiTime) {
        this.zuoxiTime = zuoxiTime;
    }

    public String getEatingTime() {
        return eatingTime;
    }

    public void setEatingTime(String eatingTime) {
        this.eatingTime = eatingTime;
    }

    public String getHuanyaoArea() {
        return huanyaoArea;
    }

    public void setHuanyaoArea(String huanyaoArea) {
        this.huanyaoArea = huanyaoArea;
    }

    public String getYihuArea() {
        return yihuArea;
    }

    public void setYihuArea(String yihuArea) {
        this.yihuArea = yihuArea;
    }

    public String getWcArea() {
        return wcArea;
    }

    public void setWcArea(String wcArea) {
        this.wcArea = wcArea;
    }
}
