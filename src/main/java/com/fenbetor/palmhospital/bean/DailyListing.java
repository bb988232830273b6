/*
 * Groups the charge rows for one chargeDate as a list of DailyListingHead objects. getDaylist
 * sorts that list in place by each row's sortTime string every time it is read. selectByCategory
 * narrows the list in place, either to outpatient rows or to all other rows, then re-sorts it
 * through getDaylist. Both methods work on the very list handed to setDaylist, so every holder of
 * that list sees the filtering and reordering.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.common.utils.CharacterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DailyListing implements Serializable {
	private String chargeDate;
	/**
	 * Starts null; until setDaylist supplies a list, getDaylist returns null and selectByCategory
	 * returns without change.
	 */
	private List<DailyListingHead> daylist = null;

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}

	public List<DailyListingHead> getDaylist() {
		// Skips sorting for a null or single-row list. Collections.sort is stable, so rows with
		// equal sortTime keep their relative order.
		if (null != daylist && daylist.size() > 1) {
			Collections.sort(daylist, new Comparator<DailyListingHead>() {
				@Override
				public int compare(DailyListingHead o1, DailyListingHead o2) {
					// Plain String order, not time order: "0930" sorts before "1000", but "930"
					// sorts after "1000", so sortTime values must share one fixed-width format.
					return o1.getSortTime().compareTo(o2.getSortTime());
				}
			});
		}
		return daylist;
	}

	/**
	 * Keeps the caller's list reference, not a copy.
	 */
	public void setDaylist(List<DailyListingHead> daylist) {
		this.daylist = daylist;
	}

	/**
	 * Category "mz" keeps rows whose type equals "outpatient"; any other category, null included,
	 * keeps every other row, rows with a null type among them. Example: types [outpatient,
	 * inpatient, null] leave [outpatient] for "mz" and [inpatient, null] otherwise.
	 */
	public void selectByCategory(String category) {
		if (null == daylist) {
			return;
		}
		// Matches are gathered in a separate list first, since removing from daylist inside the
		// for-each loops would throw ConcurrentModificationException.
		List<DailyListingHead> dayListHeads = new ArrayList<>();
		if ("mz".equals(category)){
			for(DailyListingHead head : daylist){
				if("outpatient".equals(head.getType())){
					dayListHeads.add(head);
				}
			}
		}else{
			for(DailyListingHead head : daylist){
				if(!"outpatient".equals(head.getType())){
					dayListHeads.add(head);
				}
			}
		}

		// Refills the same list object instead of assigning a new one, so outside references to it
		// see only the kept rows.
		daylist.clear();
		daylist.addAll(dayListHeads);
		// Called only for its in-place sort; the returned list is ignored.
		getDaylist();
	}

	/**
	 * Non-static inner class: each instance holds its enclosing DailyListing and must be created
	 * through one, and serializing a row also serializes that outer object.
	 */
	public class DailyListingHead implements Serializable {
		private String chargeDate;// 结算时间
		private String type;// 消费类型
		/**
		 * 门诊号
		 */
		private String outpatientNo;
		/**
		 * 病历卡号
		 */
		private String cardNo;
		/**
		 * 就诊人、患者姓名
		 */
		private String name;
		/**
		 * 结算流水号
		 */
		private String chargeSerialNo;

		/**
		 * 医师姓名
		 */
		private String doctorName;
		/**
		 * 医师所属科室
		 */
		private String outpatientOfficeName;
		private String individualPayment;
		private String totalCharge;
		/**
		 * 个人支付
		 */
		private String pdxx00;
		/**
		 * 医保支付
		 */
		private String bycc00;

		private String accountPayment;

		private String medicalInsurancePayment;

		private String totalCost;

		private String totalSelfMoney;// 合计自费
		private String totalMedMoney;// 合计医保
		private String totalMoney;// 合计自费+ 合计医保
		private String officeName;// 科室名称
		private String sortTime;//用来排序的时间（住院登记时间或者门诊收费时间）
		private String originJson;//本条数据的原始json

		public String getOriginJson() {
			return originJson;
		}

		public void setOriginJson(String originJson) {
			this.originJson = originJson;
		}

		public String getBycc00() {
			return bycc00;
		}

		public void setBycc00(String bycc00) {
			this.bycc00 = bycc00;
		}

		public String getAccountPayment() {
			return accountPayment;
		}

		public void setAccountPayment(String accountPayment) {
			this.accountPayment = accountPayment;
		}

		public String getTotalCharge() {
			return totalCharge;
		}

		public void setTotalCharge(String totalCharge) {
			this.totalCharge = totalCharge;
		}

		public String getOutpatientOfficeName() {
			return outpatientOfficeName;
		}

		public void setOutpatientOfficeName(String outpatientOfficeName) {
			this.outpatientOfficeName = outpatientOfficeName;
		}

		public String getChargeDate() {
			return chargeDate;
		}

		public void setChargeDate(String chargeDate) {
			this.chargeDate = chargeDate;
		}

		public String getMedicalInsurancePayment() {
			return medicalInsurancePayment;
		}

		public void setMedicalInsurancePayment(String medicalInsurancePayment) {
			this.medicalInsurancePayment = medicalInsurancePayment;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getOutpatientNo() {
			return outpatientNo;
		}

		public void setOutpatientNo(String outpatientNo) {
			this.outpatientNo = outpatientNo;
		}

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getChargeSerialNo() {
			return chargeSerialNo;
		}

		public void setChargeSerialNo(String chargeSerialNo) {
			this.chargeSerialNo = chargeSerialNo;
		}

		public String getIndividualPayment() {
			return individualPayment;
		}

		public void setIndividualPayment(String individualPayment) {
			this.individualPayment = individualPayment;
		}

		public String getPdxx00() {
			return pdxx00;
		}

		public void setPdxx00(String pdxx00) {
			this.pdxx00 = pdxx00;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public String getTotalSelfMoney() {
			// Returns "0" in place of a value that CharacterUtil.isNullOrEmpty flags, so callers
			// get a number string rather than null; totalMedMoney and totalMoney follow the same
			// rule.
			return CharacterUtil.isNullOrEmpty(totalSelfMoney) ? "0"
					: totalSelfMoney;
		}

		public void setTotalSelfMoney(String totalSelfMoney) {
			this.totalSelfMoney = totalSelfMoney;
		}

		public String getTotalMedMoney() {
			return CharacterUtil.isNullOrEmpty(totalMedMoney) ? "0"
					: totalMedMoney;
		}

		public void setTotalMedMoney(String totalMedMoney) {
			this.totalMedMoney = totalMedMoney;
		}

		public String getTotalMoney() {
			return CharacterUtil.isNullOrEmpty(totalMoney) ? "0" : totalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}

		public String getOfficeName() {
			return officeName;
		}

		public void setOfficeName(String officeName) {
			this.officeName = officeName;
		}

		public String getSortTime() {
			// Null becomes "", so the comparator in getDaylist can call compareTo without a null
			// check, and rows with no sortTime sort first.
			if(sortTime == null){
				return "";
			}
			return sortTime;
		}

		public void setSortTime(String sortTime) {
			this.sortTime = sortTime;
		}

		public String getTotalCost() {
			return totalCost;
		}

		public void setTotalCost(String totalCost) {
			this.totalCost = totalCost;
		}
	}
}
