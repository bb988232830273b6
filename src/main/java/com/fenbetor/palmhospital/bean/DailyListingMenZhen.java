/*
 * Holds one charged item line: item number, name, trade name, unit, unit price, amount, total
 * charge, office and doctor names, selfProportion and bycc00, each kept as a string with plain
 * getters and setters. Extending DailyListingBase gives it a common type with
 * DailyListingSMMenZhen, though unlike that class it does not implement Serializable.
 */
package com.fenbetor.palmhospital.bean;

public class DailyListingMenZhen extends DailyListingBase {
	private String itemNo;
	private String itemName;
	/**
	 * Price, amount and total are stored as the text they were set to; nothing here parses them,
	 * and totalCharge is whatever value was set, not a product of unit price and amount.
	 */
	private String itemUnitPrice;
	private String itemAmount;
	private String totalCharge;
	private String itemUnit;
	private String outpatientOfficeName;
	private String itemTradeName;
	private String doctorName;

	/**
	 * Also unparsed text; no range or format is enforced on it.
	 */
	private String selfProportion;
	private String bycc00;

	public String getBycc00() {
		return bycc00;
	}

	public void setBycc00(String bycc00) {
		this.bycc00 = bycc00;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public String getItemUnitPrice() {
		return itemUnitPrice;
	}

	public void setItemUnitPrice(String itemUnitPrice) {
		this.itemUnitPrice = itemUnitPrice;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(String totalCharge) {
		this.totalCharge = totalCharge;
	}

	public String getItemAmount() {
		return itemAmount;
	}

	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}

	public String getOutpatientOfficeName() {
		return outpatientOfficeName;
	}

	public void setOutpatientOfficeName(String outpatientOfficeName) {
		this.outpatientOfficeName = outpatientOfficeName;
	}

	public String getItemTradeName() {
		return itemTradeName;
	}

	public void setItemTradeName(String itemTradeName) {
		this.itemTradeName = itemTradeName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getSelfProportion() {
		return selfProportion;
	}

	public void setSelfProportion(String selfProportion) {
		this.selfProportion = selfProportion;
	}

}
