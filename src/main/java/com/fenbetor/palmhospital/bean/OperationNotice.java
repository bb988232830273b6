/*
 * Read-only surgery notice for one illness and date; the before- and after-operation texts are
 * HTML and need an HTML-capable view rather than plain text display.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 手术须知
 */
public class OperationNotice implements Serializable {
    private String illness;
    private String noticeDate;
    private String beforeOperationNotice;//术前须知(html)
    private String afterOperationNotice;//术后须知(html)

    public String getIllness() {
        return illness;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getBeforeOperationNotice() {
        return beforeOperationNotice;
    }

    public String getAfterOperationNotice() {
        return afterOperationNotice;
    }
}
