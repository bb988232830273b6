/*
 * Waiting-room call status: a notify threshold and the list of waiting queues, each a department
 * and the count ahead in the nested read-only type.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 候诊叫号
 */
public class QueueUpTicketCall implements Serializable {
    /**
     * A String, so parse it before comparing with a queue's waitNumber.
     */
    private String waitNumberNotify;//前面剩余多少人时提醒
    private List<Waiting> waitingList;

    public String getWaitNumberNotify() {
        return waitNumberNotify;
    }

    public List<Waiting> getWaitingList() {
        return waitingList;
    }

    /**
     * 候诊队列
     */
    public static class Waiting implements Serializable {
        private String officeName;
        private String waitNumber;

        public String getOfficeName() {
            return officeName;
        }

        public String getWaitNumber() {
            return waitNumber;
        }
    }
}
