/*
 * Read-only inpatient temporary medical order: order name and execution time on top of the shared
 * Health base.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 住院临时医嘱
 */
public class HealthZyLsyz extends Health implements Serializable {
    private String doctorAdviceName;
    private String executionTime;//执行时间

    public String getDoctorAdviceName() {
        return doctorAdviceName;
    }

    public String getExecutionTime() {
        return executionTime;
    }
}
