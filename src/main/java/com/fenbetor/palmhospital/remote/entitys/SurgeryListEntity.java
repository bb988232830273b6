/*
 * Holds the same seven surgery fields as SurgeryEntity, one surgery per instance, with plain
 * accessors. There is no conversion between the two types, so moving data from one to the other
 * means copying field by field.
 */
package com.fenbetor.palmhospital.remote.entitys;

public class SurgeryListEntity {
    private String surgicalSite;//手术部位
    private String surgeryDoctor;//手术医生
    private String postoperativePrecautions;//术后注意
    private String preoperativePrecautions;//术前注意
    private String operationName;//手术名称
    /**
     * Stored as free text, and no format is enforced. Sorting by this value as a string only
     * orders correctly if every value uses the same fixed layout.
     */
    private String operationTime;//手术时间
    /**
     * Declared as int, so it defaults to 0 and can never be null. A caller cannot tell a missing
     * number from 0.
     */
    private int operationNumber;//手术编号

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

    /**
     * Returns the primitive directly. A value of 0 here may mean the number was never set.
     */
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
