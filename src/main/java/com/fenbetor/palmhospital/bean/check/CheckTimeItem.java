/*
 * Holds one time slot: start and end as raw strings that are never parsed or compared, a flag
 * string and the canAppoint boolean; the only constructor takes all four, so no instance exists
 * without them, though setters may change each one later.
 */
package com.fenbetor.palmhospital.bean.check;

/**
 * Unlike CheckAppoint it does not implement Serializable, so Java serialization of any object
 * graph that holds one fails with NotSerializableException.
 */
public class CheckTimeItem {
    private String startTime;
    private String endTime;
    private String flag;
    private boolean canAppoint;

    public CheckTimeItem(String startTime, String endTime, String flag, boolean canAppoint) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.flag = flag;
        this.canAppoint = canAppoint;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isCanAppoint() {
        return canAppoint;
    }

    public void setCanAppoint(boolean canAppoint) {
        this.canAppoint = canAppoint;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
