/*
 * Holds one item line: ypdm, item name, unit, unit price, amount, total charge and mxdw, all as
 * strings with plain accessors. It extends the memberless DailyListingBase and, unlike
 * DailyListingMenZhen, implements Serializable.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

public class DailyListingSMMenZhen extends DailyListingBase implements Serializable {
	private String ypdm;
	private String itemName;
	private String itemUnit;
	private String itemUnitPrice;
	private String itemAmount;
	/**
	 * Stored as set, not computed from unit price and amount.
	 */
	private String totalCharge;
	/**
	 * Kept apart from itemUnit; neither setter reads or updates the other.
	 */
	private String mxdw;

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public String getYpdm() {
		return ypdm;
	}

	public void setYpdm(String ypdm) {
		this.ypdm = ypdm;
	}

	public String getItemAmount() {
		return itemAmount;
	}

	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}

	public String getItemUnitPrice() {
		return itemUnitPrice;
	}

	public void setItemUnitPrice(String itemUnitPrice) {
		this.itemUnitPrice = itemUnitPrice;
	}

	public String getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(String totalCharge) {
		this.totalCharge = totalCharge;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getMxdw() {
		return mxdw;
	}

	public void setMxdw(String mxdw) {
		this.mxdw = mxdw;
	}

}
