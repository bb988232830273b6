/*
 * Inpatient basic treatment info that adds discharge department and discharge diagnosis to the
 * fields inherited from HealthMzJbZlXx.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 住院基本诊疗信息（在门诊基础上加出院科室、出院诊断）
 */
public class HealthZyJbZlXx extends HealthMzJbZlXx implements Serializable {
    private String leaveDepart;//出院科室
    private String hospitalDiagnosisName;//出院诊断

    public String getLeaveDepart() {
        return leaveDepart;
    }

    public String getHospitalDiagnosisName() {
        return hospitalDiagnosisName;
    }
}
