/*
 * Holds one report record with reviewer, patient gender, a class name, report time and a list of
 * HealthZyCheck.HealthMzCheckItem entries, where only getClassName substitutes a default and every
 * other getter returns its field as stored.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;
import java.util.List;

public class HealthMzCheck extends Health implements Serializable
{

    private String authenticatorName;//审核者姓名
    private String gender;//病人性别
    private String className;
    private String participantTime;//报告时间
    private List<HealthZyCheck.HealthMzCheckItem> mzCheckSubItems;

    public String getAuthenticatorName() {
        return authenticatorName;
    }

    public void setAuthenticatorName(String authenticatorName) {
        this.authenticatorName = authenticatorName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * When CharacterUtil.isNullOrEmpty flags className, this returns "检验" instead, so a missing
     * class name still shows a label; setClassName keeps the raw value, which may stay null.
     */
    public String getClassName() {
        return CharacterUtil.isNullOrEmpty(className)? "检验" : className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getParticipantTime() {
        return participantTime;
    }

    public void setParticipantTime(String participantTime) {
        this.participantTime = participantTime;
    }

    /**
     * Returns the stored list itself, which is null until setMzCheckSubItems runs.
     */
    public List<HealthZyCheck.HealthMzCheckItem> getMzCheckSubItems() {
        return mzCheckSubItems;
    }

    public void setMzCheckSubItems(List<HealthZyCheck.HealthMzCheckItem> mzCheckSubItems) {
        this.mzCheckSubItems = mzCheckSubItems;
    }

}
