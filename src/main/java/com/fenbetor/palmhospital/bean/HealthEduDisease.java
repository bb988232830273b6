/*
 * Read-only disease entry with a name and text sections for symptoms, treatment, diet, prevention
 * and complications. It has no setters or constructor arguments, so its fields are filled only
 * through reflection or Java deserialization.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 健康宣教-疾病知识
 */
public class HealthEduDisease implements Serializable {
    private String diseaseName;
    private String symptom;//症状
    private String treatment;//治疗
    private String diet;//饮食
    private String prevent;//预防
    private String bingfazheng;//并发症

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getTreatment() {
        return treatment;
    }

    public String getDiet() {
        return diet;
    }

    public String getPrevent() {
        return prevent;
    }

    public String getBingfazheng() {
        return bingfazheng;
    }
}
