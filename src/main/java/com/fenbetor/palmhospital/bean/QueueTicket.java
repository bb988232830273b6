/*
 * A queue ticket: record id, department and how many people wait ahead.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 排队叫号-排队信息
 */
public class QueueTicket implements Serializable {
    private String recordId;
    private String officeName;
    private String waitNumber;//前面等待人数

    public String getRecordId() {
        return recordId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getWaitNumber() {
        return waitNumber;
    }

    /**
     * The only setter, letting the wait count be refreshed without replacing the ticket.
     */
    public void setWaitNumber(String waitNumber) {
        this.waitNumber = waitNumber;
    }
}
