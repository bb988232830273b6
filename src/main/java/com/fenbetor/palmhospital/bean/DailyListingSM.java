/*
 * Holds one settlement summary: syxh, jssjh, chargeSerialNo, type, office and doctor names, the
 * money totals and chargeDate, plus originJson as raw text. All values are strings with plain
 * accessors. Only selfTotal and ybTotal have defaults, both "0", and every other field starts
 * null.
 */
package com.fenbetor.palmhospital.bean;

public class DailyListingSM {
	private String syxh;// 就诊健康号
	private String chargeSerialNo;//结算流水号
	private String type;// 消费类型
	private String officeName;//科室名称
	private String doctorName;//医生姓名
	/**
	 * Unlike the DailyListingHead getters, these return the stored totals unchanged, so an unset
	 * totalMoney, totalSelfMoney or totalMedMoney reads as null, not "0".
	 */
	private String totalMoney;//费用合计
	private String totalSelfMoney;//金额自费合计
	private String totalMedMoney;
	private String chargeDate;//结算时间
	/**
	 * Kept as a raw string; nothing here parses it or keeps it in step with the other fields.
	 */
	private String originJson;

	private String jssjh;//结算的就诊号

	public String getJssjh() {
		return jssjh;
	}

	public void setJssjh(String jssjh) {
		this.jssjh = jssjh;
	}

	/**
	 * The backing field is declared further down, but field initialisers run at construction
	 * whatever their position, so a fresh object returns "0" here.
	 */
	public String getSelfTotal() {
		return selfTotal;
	}

	public void setSelfTotal(String selfTotal) {
		this.selfTotal = selfTotal;
	}

	public String getYbTotal() {
		return ybTotal;
	}

	public void setYbTotal(String ybTotal) {
		this.ybTotal = ybTotal;
	}

	/**
	 * 合计自负
	 */
	private String selfTotal = "0";
	/**
	 * 合计医保支付
	 */
	private String ybTotal = "0";

	public String getChargeSerialNo() {
		return chargeSerialNo;
	}

	public void setChargeSerialNo(String chargeSerialNo) {
		this.chargeSerialNo = chargeSerialNo;
	}

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getSyxh() {
		return syxh;
	}

	public void setSyxh(String syxh) {
		this.syxh = syxh;
	}

	public String getTotalMedMoney() {
		return totalMedMoney;
	}

	public void setTotalMedMoney(String totalMedMoney) {
		this.totalMedMoney = totalMedMoney;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getTotalSelfMoney() {
		return totalSelfMoney;
	}

	public void setTotalSelfMoney(String totalSelfMoney) {
		this.totalSelfMoney = totalSelfMoney;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getOriginJson() {
		return originJson;
	}

	public void setOriginJson(String originJson) {
		this.originJson = originJson;
	}
}
