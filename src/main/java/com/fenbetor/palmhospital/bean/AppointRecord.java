/*
 * Serializable record of one booked appointment, carrying patient identity and contact, card
 * details, office and doctor, time slice, several fee strings, order and serial numbers, state and
 * operator data, plus surgery-booking time, note and place. It is a plain bean: every field is a
 * private String read and written by a matching getter and setter with no checks, so null means
 * the value was never set. Several fields are declared between the accessors; Java treats them the
 * same regardless of position.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the default one and older serialized
 * instances stop deserializing.
 */
public class AppointRecord implements Serializable {
    private String idCardNo;
    private String appointmentDate;
    private String orderId;
    /**
     * appointmentState and confirm are free strings; the bean defines no allowed values.
     */
    private String appointmentState;
    private String outpatientOfficeName;
    private String sex;
    private String confirm;
    private String name;
    private String address;
    private String mobile;
    /**
     * clinicCard is a separate field from cardNo and cardType; the bean does not keep them in
     * sync.
     */
    private String clinicCard;
    private String deptCode;
    private String doctorNo;
    private String doctorName;
    /**
     * Kept as text, so numeric comparison needs parsing.
     */
    private String waitNumber;
    private String timeSlice;
    /**
     * otherFee, regFee, treatFee, fee, payFee and amount are independent strings; nothing here
     * derives one from another or sums them.
     */
    private String otherFee;
    private String remark;
    private String regFee;
    private String treatFee;
    private String yyghlx;//预约挂号类型
    private String regType;//预约退号给医院传值
    private String cardType;
    private String cardNo;
    private String fee;//预约退号需要 就诊金额

    private String occupationTime; //手术就诊时间 (针对手术预约)
    private String recordRemark;//就诊备注 (针对手术预约)
    private String place;//就诊地址 (针对手术预约)

    public String getYyghlx() {
        return yyghlx;
    }

    public void setYyghlx(String yyghlx) {
        this.yyghlx = yyghlx;
    }


    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    /**
     * payOrNo and amount sit between the accessors; they are ordinary private fields whose getters
     * and setters appear further down.
     */
    private String payOrNo;
    private String amount;

    private String payFee;//金额
    //退号用到的变量
    private String orginJson;

    private String photourl;//预约挂号成功接口返回的图片地址

    //预约挂号退号流水号
    private String YYLSH0;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Declared after its accessors above; placement has no effect on them.
     */
    private String lastModify;

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getClinicCard() {
        return clinicCard;
    }

    public void setClinicCard(String clinicCard) {
        this.clinicCard = clinicCard;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    private String clinicName;
    public String getTimeSlice() {
        return timeSlice;
    }

    public void setTimeSlice(String timeSlice) {
        this.timeSlice = timeSlice;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAppointmentState() {
        return appointmentState;
    }

    public void setAppointmentState(String appointmentState) {
        this.appointmentState = appointmentState;
    }

    public String getRegFee() {
        return regFee;
    }

    public void setRegFee(String regFee) {
        this.regFee = regFee;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getTreatFee() {
        return treatFee;
    }

    public void setTreatFee(String treatFee) {
        this.treatFee = treatFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * operatorID and operatorName are stored separately; setting one leaves the other unchanged.
     */
    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    private String operatorID;

    public String getOutpatientOfficeName() {
        return outpatientOfficeName;
    }

    public void setOutpatientOfficeName(String outpatientOfficeName) {
        this.outpatientOfficeName = outpatientOfficeName;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getWaitNumber() {
        return waitNumber;
    }

    public void setWaitNumber(String waitNumber) {
        this.waitNumber = waitNumber;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Stored as plain text with no date format enforced.
     */
    private String birthDay;
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDoctorNo() {
        return doctorNo;
    }

    public void setDoctorNo(String doctorNo) {
        this.doctorNo = doctorNo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommendTime() {
        return commendTime;
    }

    public void setCommendTime(String commendTime) {
        this.commendTime = commendTime;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayOrNo() {
        return payOrNo;
    }

    public void setPayOrNo(String payOrNo) {
        this.payOrNo = payOrNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * operatorName and commendTime, like the other late fields, are plain strings with accessors
     * above.
     */
    private String operatorName;
    private String commendTime;

    public String getOccupationTime() {
        return occupationTime;
    }

    public void setOccupationTime(String occupationTime) {
        this.occupationTime = occupationTime;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Returned exactly as set, so callers that need the parsed form must parse it again each time.
     */
    public String getOrginJson() {
        return orginJson;
    }

    public void setOrginJson(String orginJson) {
        this.orginJson = orginJson;
    }

    /**
     * Accessor names keep the field's upper-case spelling, YYLSH0, as is.
     */
    public String getYYLSH0() {
        return YYLSH0;
    }

    public void setYYLSH0(String YYLSH0) {
        this.YYLSH0 = YYLSH0;
    }

    //医保挂号单号
    private String yyghjl;

    public String getYyghjl() {
        return yyghjl;
    }

    public void setYyghjl(String yyghjl) {
        this.yyghjl = yyghjl;
    }
}
