/*
 * Holds one image URL of an imaging report, read-only.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 影像报告图片
 */
public class ReportMedicalPhoto implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
