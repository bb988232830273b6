/*
 * Read-only discharge-queue info: the patient's name, their queue number and how many people wait
 * ahead. All three are strings.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 出院办理排队信息
 */
public class OutpatientInfoEntity {

    private String patientName;//患者姓名
    private String waitNumber;//排队号
    /**
     * Count of people ahead, kept as text, so it must be parsed before any arithmetic.
     */
    private String beforNumber;//前面等待人数

    public String getPatientName() {
        return patientName;
    }

    public String getWaitNumber() {
        return waitNumber;
    }

    public String getBeforNumber() {
        return beforNumber;
    }
}
