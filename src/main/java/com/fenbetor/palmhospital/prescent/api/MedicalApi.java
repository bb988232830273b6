/*
 * Builds and sends the two prescription queries, an illness list over a date range and the detail
 * for one prescription. The card number and card type come from the default card in CardManager,
 * and the hospital code and id come from the current hospital in HospitalManager. On success the
 * activity is switched to its content view and the raw response JSON is passed on; a failure
 * passes null. If the card or hospital is missing, the exception is caught and printed, and no
 * request is made.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.MedicalAlarm;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 
 * 描述:就诊记录接口
 */
public class MedicalApi {


	
	/**
	 * 方法属性：getPresceiptionIllnessList 描述：获取门（急）诊处方病种列表
	 */
	public static void getPresceiptionIllnessList(final BaseActivity activity,
			boolean isFirstCall,final CallBackInterface<JSONObject> callBack) {
		JSONObject jsonObject = new JSONObject();
		
		try {
			// Both the default card and the current hospital must exist. A null here fails on the
			// first getter call, the exception is caught below, and callBack never fires.
			DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
			Hospital currentHospital =  HospitalManager.getInstance().getCurrentHospital();
			jsonObject.put("cardNo", defaultCard.getCardNo());
			jsonObject.put("hospitalCode", currentHospital
					.getHospitalCode());
			jsonObject.put("hospitalId", currentHospital.getHospitalId());
			jsonObject.put("cardtype", defaultCard.getCardtype());

			jsonObject.put("searchType", "1");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			Calendar calendar = Calendar.getInstance();
			// The end date is formatted before the calendar is moved. Reversing the order would
			// make endDate equal to startDate.
			jsonObject.put("endDate", simpleDateFormat.format(calendar
					.getTime()));
			// A first call asks for the last 14 days. Later calls reach back six months, and
			// Calendar clamps the day, so the 31st of a month maps to the last day of a shorter
			// month.
			if (isFirstCall) {
				calendar.add(Calendar.DATE, -14);
			} else {
				calendar.add(Calendar.MONTH, -6);
			}
			jsonObject.put("startDate", simpleDateFormat.format(calendar
					.getTime()));

			HttpJsonFactory.getRequestFactory(activity, Urls.GET_PRESCRIPTION_QUERY_ILLNESS, jsonObject,
					false, true, true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
							
						}
						@Override
						public void error(String errorMessage) {
							
							// On error the activity shows its busy view and callBack is not
							// called; only failed delivers null.
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String errorMessage) {
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean isSuccess) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	 
	}


	/**
	 * 
	 * 方法属性：getPresceiptionIllnessDetail 描述：门（急）诊处方病种明细
	 * @param activity 
	 * @param callBack 
	 */
	public static void getPresceiptionIllnessDetail(final BaseActivity activity,
			final MedicalAlarm.Medical medical, final CallBackInterface<JSONObject> callBack) {
		JSONObject jsonObject = new JSONObject();
		
		try {
			DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
			Hospital currentHospital =  HospitalManager.getInstance().getCurrentHospital();
			jsonObject.put("cardNo", defaultCard.getCardNo());
			jsonObject.put("hospitalCode", currentHospital
					.getHospitalCode());
			jsonObject.put("hospitalId", currentHospital.getHospitalId());
			jsonObject.put("cardtype", defaultCard.getCardtype());
			jsonObject.put("searchType", "1");
		 
			// The prescription is picked out by its charge date and number taken from the selected
			// Medical. The card and hospital fields match the illness-list request.
			jsonObject.put("chargeDate", medical.getChargeDate());
			jsonObject.put("prescriptionNo", medical.getPrescriptionNo());
			HttpJsonFactory.getRequestFactory(activity, Urls.GET_PRESCRIPTION_QUERY_NUMBER, jsonObject,
					false, true, true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
							
						}
						@Override
						public void error(String errorMessage) {
							
							// As in the list query, error only switches the view and leaves
							// callBack uncalled.
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String errorMessage) {
							// failed shows the message and then reports null, unlike the list
							// query, which reports null without a toast.
							activity.showToast(errorMessage);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean isSuccess) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
