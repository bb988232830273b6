/*
 * Read-only inpatient medication entry built on Health: drug name, Chinese-medicine class, dose
 * per use with its unit, specification and total amount.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 住院用药
 */
public class HealthZyYy extends Health implements Serializable {
    private String yaowuClassName;//药物名称
    private String chineseMedClassName;//中药类别
    /**
     * Dose and unit are separate fields, so show them together to give a meaningful amount.
     */
    private String medUseDose;//每次剂量
    private String medUseUnit;//剂量单位
    private String medSpecifications;//规格
    private String medUseTotalDose;//总量

    public String getYaowuClassName() {
        return yaowuClassName;
    }

    public String getChineseMedClassName() {
        return chineseMedClassName;
    }

    public String getMedUseDose() {
        return medUseDose;
    }

    public String getMedUseUnit() {
        return medUseUnit;
    }

    public String getMedSpecifications() {
        return medSpecifications;
    }

    public String getMedUseTotalDose() {
        return medUseTotalDose;
    }
}
