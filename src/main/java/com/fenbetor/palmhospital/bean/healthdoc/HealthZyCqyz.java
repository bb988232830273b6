/*
 * Read-only inpatient long-term medical order with its name, frequency and order time, built on
 * the shared Health base.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 住院长期医嘱
 */
public class HealthZyCqyz extends Health implements Serializable {
    private String doctorAdviceName;
    private String frequency;//频次
    private String underAdviceTime;//下医嘱时间

    public String getDoctorAdviceName() {
        return doctorAdviceName;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getUnderAdviceTime() {
        return underAdviceTime;
    }
}
