/*
 * Read-only examination report for outpatient and inpatient records, adding exam name, report
 * time, conclusion and description to the shared Health base.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 检查报告（门诊/住院共用）
 */
public class HealthMzExamReport extends Health implements Serializable {
    private String examName;//检查名称
    private String participantTime;//报告时间
    private String patientCondition;//结论
    private String description;//描述

    public String getExamName() {
        return examName;
    }

    public String getParticipantTime() {
        return participantTime;
    }

    public String getPatientCondition() {
        return patientCondition;
    }

    public String getDescription() {
        return description;
    }
}
