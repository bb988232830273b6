/*
 * Read-only entry describing one type of resident health record along with the organization,
 * patient id and registration number it belongs to.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 居民健康档案-档案类型
 */
public class HealthDocType implements Serializable {
    /**
     * Kept as a String, so leading zeros survive.
     */
    private String seq;//类型编号，如 0101
    private String organizationCode;
    private String patientId;
    private String ghh000;//挂号号/住院号

    public String getSeq() {
        return seq;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getGhh000() {
        return ghh000;
    }
}
