/*
 * Carries the scheduling fields an appointment payment needs on top of the base payment fields,
 * and signs them. Sign builds one key=value string from both the inherited and the appointment
 * fields and stores the digest through setSign, so every field should be set before Sign is
 * called.
 */
package com.belvafen.ybplugin;

public class DisanfangAppointBean extends DisanfangBean {
    String organdoctorId;//医生代码
    String departmentorganId;//科室代码
    String patientNo;//患者编号
    String sourceDate;//排班日期
    String timestypeNo;//排班分类ID
    /**
     * Kept as an int, so an unset value appears as 0 in the signed string rather than as null.
     */
    int sourceTimeType;//时间类型

    public String getOrgandoctorId() {
        return organdoctorId;
    }

    public void setOrgandoctorId(String organdoctorId) {
        this.organdoctorId = organdoctorId;
    }

    public String getDepartmentorganId() {
        return departmentorganId;
    }

    public void setDepartmentorganId(String departmentorganId) {
        this.departmentorganId = departmentorganId;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getTimestypeNo() {
        return timestypeNo;
    }

    public void setTimestypeNo(String timestypeNo) {
        this.timestypeNo = timestypeNo;
    }

    public int getSourceTimeType() {
        return sourceTimeType;
    }

    public void setSourceTimeType(int sourceTimeType) {
        this.sourceTimeType = sourceTimeType;
    }

    /**
     * Overrides the base signature so the appointment fields are covered too; keys are joined in
     * alphabetical order, for example departmentorganId sits between cardId and hiFeeNo, and any
     * String field left unset is written as the text null.
     */
    @Override
    public String Sign() {
        String originsign = "appId=" + getAppId() +
                "&body=" + getBody() +
                "&cardId=" + getCardId() +
                "&departmentorganId=" + departmentorganId +
                "&hiFeeNo=" + getHiFeeNo() +
                "&insCode=" + getInsCode() +
                "&mch_id=" + getMch_id() +
                "&notice_url=" + getNotice_url() +
                "&organdoctorId=" + organdoctorId +
                "&out_trade_no=" + getOut_trade_no() +
                "&patientNo=" + patientNo +
                "&poType=" + getPoType() +
                "&sigkey=" + getSigkey() +
                "&sourceDate=" + sourceDate +
                "&sourceTimeType=" + sourceTimeType +
                "&timestypeNo=" + timestypeNo +
                "&totalAmount=" + getTotalAmount();
        // The digest is both stored on the bean and returned, so callers can read it again later
        // through getSign.
        String sign = Md5Encrypt.md5(originsign);
        setSign(sign);
        return sign;
    }
}
