/*
 * Holds the details of one surgery as plain fields: site, operation name, time, doctor, pre- and
 * postoperative precautions, and a number. Each getter returns its field unchanged, so unset
 * strings read as null while operationNumber reads as 0.
 */
package com.fenbetor.palmhospital.remote.entitys;

public class SurgeryEntity {
    private String surgicalSite;
    private String postoperativePrecautions;
    /**
     * A primitive int, so a missing value cannot be told apart from a real 0.
     */
    private int operationNumber;
    private String surgeryDoctor;
    private String preoperativePrecautions;
    private String operationName;
    /**
     * Kept as text with no format checked here, so callers that compare or sort surgery times must
     * parse the value themselves.
     */
    private String operationTime;

    public String getSurgicalSite() {
        return surgicalSite;
    }

    public void setSurgicalSite(String surgicalSite) {
        this.surgicalSite = surgicalSite;
    }

    public String getPostoperativePrecautions() {
        return postoperativePrecautions;
    }

    public void setPostoperativePrecautions(String postoperativePrecautions) {
        this.postoperativePrecautions = postoperativePrecautions;
    }

    public int getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(int operationNumber) {
        this.operationNumber = operationNumber;
    }

    public String getSurgeryDoctor() {
        return surgeryDoctor;
    }

    public void setSurgeryDoctor(String surgeryDoctor) {
        this.surgeryDoctor = surgeryDoctor;
    }

    public String getPreoperativePrecautions() {
        return preoperativePrecautions;
    }

    public void setPreoperativePrecautions(String preoperativePrecautions) {
        this.preoperativePrecautions = preoperativePrecautions;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }
}
