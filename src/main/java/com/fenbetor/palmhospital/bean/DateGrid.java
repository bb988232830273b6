/*
 * Carries year, month and day strings, a date key built from them, a thisMonth flag and a list of
 * T items. The five-argument constructor and set() fill all of the scalar fields at once, and
 * set() returns this so that a grid can be refilled and used in one expression.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于呈现在日历上的实体类
 */
public class DateGrid<T> implements Serializable {
	private String year;
	private String month;
	private String day;
	private String date;
	/**
	 * 判断起日期是否在此次月份内
	 */
	private boolean thisMonth = false;
	private int amount = 0;
	/**
	 * Created once and never reassigned: setData copies into it and getData hands out this live
	 * list, so edits made through either reach the same items.
	 */
	private List<T> data = new ArrayList<T>();

	public DateGrid() {
	}

	public DateGrid(String day) {
		this.day = day;
	}

	public DateGrid(String year, String month, String day, boolean thisMonth,
			int amount) {
		this.year = year;
		this.month = month;
		this.day = day;
		// Plain concatenation with no padding: month "1" with day "12" gives the same suffix as
		// month "11" with day "2". setYear, setMonth and setDay do not rebuild this key.
		date = year + month + day;
		this.thisMonth = thisMonth;
		this.amount = amount;
	}

	public DateGrid set(String year, String month, String day,
			boolean thisMonth, int amount) {
		this.year = year;
		this.month = month;
		this.day = day;
		date = year + month + day;
		this.thisMonth = thisMonth;
		this.amount = amount;
		return this;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public List<T> getData() {
		return data;
	}

	public int getAmount() {
		// Counts the data items and ignores the amount field, which only toString prints.
		return data.size();
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean isThisMonth() {
		return thisMonth;
	}

	public void setThisMonth(boolean thisMonth) {
		this.thisMonth = thisMonth;
	}

	public String getDate() {
		return date;
	}

	/**
	 * A null argument just empties data; otherwise the old items are replaced by the new ones.
	 */
	public void setData(List<T> list) {
		data.clear();
		if (list != null)
			data.addAll(list);
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "DateGrid{" + "year='" + year + '\'' + ", month='" + month + '\''
				+ ", day='" + day + '\'' + ", date='" + date + '\''
				+ ", thisMonth=" + thisMonth + ", amount=" + amount + ", data="
				+ data + '}';
	}
}
