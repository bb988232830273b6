/*
 * Wraps the settlement-record HTTP calls. Each static method builds a JSON body from the current
 * hospital (HospitalManager), the logged-in user (UserManager) and the given Card, posts it
 * through HttpJsonFactory, and routes the outcome back to the calling BaseActivity. On success,
 * the activity switches to its content view and the response goes to the caller's callback. On
 * error, it switches to the busy view and does not call back. On failure, it shows a toast and
 * reports null, except that settlement reports false or opens the prepayment top-up screen. A
 * current hospital must be set before any call, and three of the four request methods also read
 * the logged-in user.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 结算记录相关接口
 * 
 */
public class SettlementApi {
	
	/**
	 * Value sent as flowType by getSettlementList.
	 */
	public static final String YUSUAN = "1";
	
	public static final String JIESUAN = "2";

	
	/**
	 * Posts hospitalId, cardtype and cardNo to the half-year charge-record URL. The callback gets
	 * the response JSON on success and null on failure, and is never called on error or when
	 * building the request throws.
	 */
	public static void getHalfYearMonthData(final BaseActivity activity, Card card,
			final CallBackInterface<JSONObject> callBack) {

		JSONObject jsonAsyn = new JSONObject();
		try {

			// If getCurrentHospital() returns null, the NullPointerException is caught below, the
			// request is skipped and the callback never fires.
			jsonAsyn.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
			jsonAsyn.put("cardtype",card.getCardtype());
			jsonAsyn.put("cardNo", card.getCardNo());
			HttpJsonFactory
					.getRequestFactory(activity, Urls.CHARGE_RECORD_HALF_YEAR_POST_URL, jsonAsyn, false,true, true,
							new HttpJsonCallBackInterface() {
								@Override
								public void success(JSONObject jsonData) {
									activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
									callBack.callBack(jsonData);
								}

								@Override
								public void error(String result) {
									// The callback is left uncalled here, so a caller waiting for
									// a result gets nothing and only the busy view shows the
									// state.
									activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
								}

								@Override
								public void failed(String msg) {
									activity.showToast(msg);
									// Null tells the caller the request failed, so callers must
									// null-check before reading the result.
									callBack.callBack(null);
								}

								@Override
								public void complementRequest(boolean status) {

								}
							}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as getHalfYearMonthData, plus the web user id and the startDate/endDate range,
	 * which are passed through unchanged as strings, posted to the charge-record list URL.
	 */
	public static void getSettlementRecordList(final BaseActivity activity, Card card, String startDate, String endDate,
			final CallBackInterface<JSONObject> callBack) {

		JSONObject jsonAsyn = new JSONObject();
		try {
			// Needs a logged-in user, since a null user throws inside the try and the request is
			// silently dropped.
			User user = UserManager.getInstance().getUser();
			jsonAsyn.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
			jsonAsyn.put("userId", user.getWebUserId());
			jsonAsyn.put("cardNo", card.getCardNo());
			jsonAsyn.put("cardtype",card.getCardtype());
			jsonAsyn.put("startDate", startDate);
			jsonAsyn.put("endDate", endDate);
			HttpJsonFactory
					.getRequestFactory(activity, Urls.CHARGE_RECORD_LIST_POST_URL, jsonAsyn, false,true, true,
							new HttpJsonCallBackInterface() {
								@Override
								public void success(JSONObject jsonData) {
									activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
									callBack.callBack(jsonData);
								}

								@Override
								public void error(String result) {
									activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
								}

								@Override
								public void failed(String msg) {
									activity.showToast(msg);
									callBack.callBack(null);
								}

								@Override
								public void complementRequest(boolean status) {

								}
							}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

    /**
     * 
     * <p>
     * Description:获取 结算信息
     * </p>
     * 
     */
	public static void getSettlementList(final BaseActivity activity,Card card, final CallBackInterface<JSONObject> callBack) {

		// Besides the card and user fields, the body carries the hospital's area code as
		// insuredOrgNo and its hospitalCode, with flowType fixed to YUSUAN.
		JSONObject jsonAsyn = new JSONObject();

		try {
			User user = UserManager.getInstance().getUser();
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			jsonAsyn.put("hospitalId", hospital.getHospitalId());
			jsonAsyn.put("userId", user.getWebUserId());
			jsonAsyn.put("cardNo", card.getCardNo());
			jsonAsyn.put("cardtype", card.getCardtype());
			jsonAsyn.put("insuredOrgNo", hospital.getAreaCode());
			jsonAsyn.put("flowType", YUSUAN);			
			jsonAsyn.put("hospitalCode", hospital.getHospitalCode());		
			// The URL depends on the user's mobile number: when it equals the fixed literal, the
			// _LOC variant is used, and otherwise the regular payoff-detail URL.
			HttpJsonFactory
					.getRequestFactory(activity,
							"10000000000".equals(UserManager.getInstance().getUser().getTelMobile()) ? Urls.CHARGE_PAYOFF_DETAIL_POST_URL_LOC : Urls.CHARGE_PAYOFF_DETAIL_POST_URL,
							jsonAsyn, false, true, true, new HttpJsonCallBackInterface() {
								@Override
								public void success(JSONObject jsonData) {
									activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
									callBack.callBack(jsonData);
								}

								@Override
								public void error(String result) {
									activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
								}

								@Override
								public void failed(String msg) {
									activity.showToast(msg);
									callBack.callBack(null);
								}

								@Override
								public void complementRequest(boolean status) {
			
								}
							}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts a caller-built body unchanged to the payoff-check URL, picked by the same
	 * mobile-number test as getSettlementList. The callback gets true on success and false on most
	 * failures.
	 */
	public static void settlement(final BaseActivity activity,JSONObject jsonAsyn, final CallBackInterface<Boolean> callBack) {
		try {
			HttpJsonFactory
					.getRequestFactory(activity,
							"10000000000".equals(UserManager.getInstance().getUser().getTelMobile()) ? Urls.CHARGE_PAYOFF_CHECK_POST_URL_LOC : Urls.CHARGE_PAYOFF_CHECK_POST_URL,
							jsonAsyn, false, true, true, new HttpJsonCallBackInterface() {
								@Override
								public void success(JSONObject jsonData) {
									activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
									callBack.callBack(true);
									
								}

								@Override
								public void error(String result) {
									activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
								}

								@Override
								public void failed(String msg) {
									// For a matching hospital whose failure message contains 余额不足,
									// the server message is toasted and PrePaymentActivity opens
									// titled 预交金充值, and callBack is not invoked on that path.
									// Every other failure toasts 结算失败 and reports false.
									Boolean success = false;
									// String.contains tests whether the current hospital id
									// appears within the fixed literal, so an id of "350402"
									// matches while "350403" does not.
									if("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
										if(msg.contains("余额不足")) {
											activity.showToast(msg);
											Map<String, Object> map = new HashMap<String,Object>();
											map.put("receiveTitle", "预交金充值");
											IntentUtil.startActivity(activity, PrePaymentActivity.class, map);
										} else {
											activity.showToast("结算失败");
											callBack.callBack(success);
										}
									}else {
										activity.showToast("结算失败");
										callBack.callBack(success);
									}
									
								}

								@Override
								public void complementRequest(boolean status) {
			
								}
							}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
