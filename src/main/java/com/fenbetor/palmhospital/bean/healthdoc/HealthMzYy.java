/*
 * Holds one medication entry with drug identity, dose, frequency, start and stop times,
 * institution and total, all as strings that are never parsed; four getters (medicine name, dose,
 * specifications, type name) turn a value flagged by CharacterUtil.isNullOrEmpty into "", and the
 * rest return the field as stored, so they can yield null.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;

/**
 * 门诊用药实体类
 */
public class HealthMzYy extends Health implements Serializable
{
    /**
     * Read through getMedicineName, which substitutes "" whenever the check flags this field.
     */
    private String medicineName;
    private String medUseTotalDose;
    private String medUseDose;
    private String medStartTime;
    private String medSpecifications;
    private String organizationName;
    private String medicineTypeName;
    private String deliveryMedTime;
    private String medicineDosFormName;
    /**
     * Kept apart from medicineName, and its getter returns it raw, so a record may carry a name
     * without a code.
     */
    private String medicineCode;
    private String medUseFrequency;
    private String medStopTime;
    private String totalUnits;//药品总价

    /**
     * Returned as stored, with no currency sign and no "" fallback, unlike HealthJsjl.getPrice.
     */
    public String getTotalUnits() {
        return totalUnits;
    }

    public void setTotalUnits(String totalUnits) {
        this.totalUnits = totalUnits;
    }

    /**
     * Unlike getMedUseDose just below, this may return null when unset.
     */
    public String getMedUseTotalDose() {
        return medUseTotalDose;
    }

    public void setMedUseTotalDose(String medUseTotalDose) {
        this.medUseTotalDose = medUseTotalDose;
    }

    /**
     * A missing dose reads as "", so string concatenation for display never shows the word null.
     */
    public String getMedUseDose() {
        return CharacterUtil.isNullOrEmpty(medUseDose)?"":medUseDose;
    }

    public void setMedUseDose(String medUseDose) {
        this.medUseDose = medUseDose;
    }

    public String getMedicineName() {
        return CharacterUtil.isNullOrEmpty(medicineName)?"":medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    /**
     * Start and stop times are returned as raw text, and nothing checks that the start comes
     * before the stop.
     */
    public String getMedStartTime() {
        return medStartTime;
    }

    public void setMedStartTime(String medStartTime) {
        this.medStartTime = medStartTime;
    }

    public String getMedSpecifications() {
        return CharacterUtil.isNullOrEmpty(medSpecifications)?"":medSpecifications;
    }

    public void setMedSpecifications(String medSpecifications) {
        this.medSpecifications = medSpecifications;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getMedicineTypeName() {
        return CharacterUtil.isNullOrEmpty(medicineTypeName)? "":medicineTypeName;
    }

    public void setMedicineTypeName(String medicineTypeName) {
        this.medicineTypeName = medicineTypeName;
    }

    /**
     * Returned as stored, with no format assumed.
     */
    public String getDeliveryMedTime() {
        return deliveryMedTime;
    }

    public void setDeliveryMedTime(String deliveryMedTime) {
        this.deliveryMedTime = deliveryMedTime;
    }

    /**
     * The dosage form name gets no fallback, unlike the type name above it.
     */
    public String getMedicineDosFormName() {
        return medicineDosFormName;
    }

    public void setMedicineDosFormName(String medicineDosFormName) {
        this.medicineDosFormName = medicineDosFormName;
    }

    public String getMedicineCode() {
        return medicineCode;
    }

    public void setMedicineCode(String medicineCode) {
        this.medicineCode = medicineCode;
    }

    public String getMedUseFrequency() {
        return medUseFrequency;
    }

    public void setMedUseFrequency(String medUseFrequency) {
        this.medUseFrequency = medUseFrequency;
    }

    public String getMedStopTime() {
        return medStopTime;
    }

    public void setMedStopTime(String medStopTime) {
        this.medStopTime = medStopTime;
    }
}
