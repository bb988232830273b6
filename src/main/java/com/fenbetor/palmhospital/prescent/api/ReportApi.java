/*
 * Builds JSON request bodies for medical-image, test and health-exam report queries and sends each
 * one through HttpJsonFactory, returning the response through a CallBackInterface<JSONObject>.
 * Every method reads the current hospital from HospitalManager, and most also read a card from
 * CardManager. Several also read GloableConfig.SELECTED_ID_IN_OR_UOT, HospitalConfig and the
 * hospital config map, so these must be set before a call. Detail, photo and QR requests start
 * from a Report's stored original JSON and add fields to it, while list and last-report requests
 * build a new object. In every method, success passes the response to the callback, failed passes
 * null, and error only shows the busy view without calling back.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity.BodyView;

import org.json.JSONObject;

/**
 * 出报告api
 */
public class ReportApi {

	/**
	 * Sends the current hospital's id and code with the default card's number and type to
	 * Urls.GET_MEDICAL_HALF_YEAR_IMAGE_LIST. It always uses getDefaultCard, never
	 * getDefaultIPCard, and sends no date range.
	 */
	public static void getMedicalLastReport(final BaseActivity activity,
			final CallBackInterface<JSONObject> callBack) {
		JSONObject json = new JSONObject();
		try {
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			DefaultCard card = CardManager.getInstance()
					.getDefaultCard();
			// If getCurrentHospital or getDefaultCard returned null, dereferencing it here throws.
			// The catch below then prints the exception, and callBack is never invoked.
			json.put("hospitalId", hospital.getHospitalId());
			json.put("hospitalCode", hospital.getHospitalCode());
			json.put("cardNo", card.getCardNo());
			json.put("cardtype", card.getCardtype());
			// The fifth argument is fixed at true here, while getMedicalImageList passes its
			// isShowLoading flag in this position. Results reach the caller only through the
			// anonymous handler below.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.GET_MEDICAL_HALF_YEAR_IMAGE_LIST, json, false, true, true,
					new HttpJsonCallBackInterface() {

						// Switches back to the content view before handing the response to the
						// callback.
						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						// On error the busy view is shown and callBack is not invoked at all, so
						// the caller receives neither a result nor null on this path.
						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						// On failure the message from the request layer is shown as a toast and
						// the callback receives null, so callbacks must accept a null response.
						@Override
						public void failed(String msg) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							activity.showToast(msg);
							callBack.callBack(null);
						}

						// Nothing is done on completion; all view changes happen in the three
						// handlers above.
						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			// Catches JSONException from put and any runtime exception thrown while building the
			// body. The stack trace is printed and the callback is skipped.
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取检查报告列表
	 * @param activity
	 * @param startTime
	 * @param endTime
	 * @param isShowLoading 是否显示加载
	 * @param callBack
	 */
	public static void getMedicalImageList(final BaseActivity activity,String startTime, String endTime,boolean isShowLoading,
			final CallBackInterface<JSONObject> callBack) {
		JSONObject json = new JSONObject();
		try {
			DefaultCard defaultCard = CardManager.getInstance()
					.getDefaultCard();
			// Both conditions must hold for getDefaultIPCard to replace the default card. If they
			// do, cardNo, cardtype and idCard below all come from that card. With the flag at 1
			// but isContantInPationFunction() false, the default card is kept.
			if (HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
				defaultCard = CardManager.getInstance().getDefaultIPCard();
			}
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			json.put("hospitalId", hospital.getHospitalId());
			json.put("hospitalCode", hospital.getHospitalCode());
			json.put("cardNo", defaultCard.getCardNo());
			json.put("cardtype", defaultCard.getCardtype());
			json.put("startDate", startTime);
			json.put("endDate", endTime);
			
			// Adds mzorzy and idCard when isContantInPationFunction() is true or the hospital id
			// is 350322 or 350124. Example: hospital 350124, with the flag at 1 and the function
			// off, sends mzorzy "2" together with the default card's idCard, because the card swap
			// above requires both conditions.
			if (HospitalConfig.isContantInPationFunction()||"350322".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())||"350124".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				json.put("mzorzy","1");
				// mzorzy is first set to "1", and this put replaces it with "2" only when
				// SELECTED_ID_IN_OR_UOT is 1.
				if (GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
					json.put("mzorzy","2");
				}
				json.put("idCard", defaultCard.getIdCard());
			}
			// Hospital 350102 uses a separate key, mzOrZy, holding "zy" when SELECTED_ID_IN_OR_UOT
			// is 1 and "mz" otherwise. This check is independent of the one above, so a body can
			// carry both keys.
			if("350102".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())){
				if (GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
					json.put("mzOrZy","zy");
				}else{
					json.put("mzOrZy","mz");
				}
			}
			// isShowLoading goes in the fifth position, where the other methods pass true.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.GET_MEDICAL_IMAGE_LIST, json, false, isShowLoading, true,
					new HttpJsonCallBackInterface() {

						// Success does not switch the body view here, unlike getMedicalLastReport;
						// only the callback runs.
						@Override
						public void success(JSONObject jsob) {
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							activity.showToast(msg);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the report's stored original JSON, sets hospitalId to the current hospital's id
	 * (replacing any existing value) and posts the result to Urls.GET_MEDICAL_IMAGE_REPORT.
	 */
	public static void getMedicalDetail(final BaseActivity activity,
			final Report report, final CallBackInterface<JSONObject> callBack) {
		JSONObject json;
		try {
			// The JSONObject constructor throws JSONException when getOriginJson() is not valid
			// JSON. The catch then prints the exception and no callback runs.
			json = new JSONObject(report.getOriginJson());
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			json.put("hospitalId", hospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity,
					Urls.GET_MEDICAL_IMAGE_REPORT, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							activity.showToast(msg);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds on the report's original JSON as getMedicalDetail does, but also adds the card number
	 * and type, and posts to Urls.MEDICAL_IMAGE_SCANCODE.
	 */
	public static void getMedicalQR(final BaseActivity activity,
			final Report report, final CallBackInterface<JSONObject> callBack) {
		JSONObject json;
		try {
			json = new JSONObject(report.getOriginJson());
			// The card is chosen by the same two-condition rule as getMedicalImageList, so both
			// methods send the same card under the same settings.
			DefaultCard defaultCard = CardManager.getInstance()
					.getDefaultCard();
			if (HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
				defaultCard = CardManager.getInstance().getDefaultIPCard();
			}
			
			json.put("hospitalId", HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId());
			json.put("hospitalId", HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId());
			// These card fields replace any cardNo or cardtype already carried in the report's
			// original JSON.
			json.put("cardNo", defaultCard.getCardNo());
			json.put("cardtype", defaultCard.getCardtype());
			HttpJsonFactory.getRequestFactory(activity,
					Urls.MEDICAL_IMAGE_SCANCODE, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							activity.showToast(msg);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same body as getMedicalDetail (original JSON plus hospitalId) and sends it to
	 * Urls.GET_MEDICAL_IMAGES.
	 */
	public static void getMedicalPhotoList(final BaseActivity activity,
			final Report report, final CallBackInterface<JSONObject> callBack) {
		JSONObject json;
		try {
			json = new JSONObject(report.getOriginJson());
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			json.put("hospitalId", hospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity,
					Urls.GET_MEDICAL_IMAGES, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						// This failure path shows a toast and returns null but leaves the body
						// view unchanged, unlike getMedicalDetail.
						@Override
						public void failed(String msg) {
							activity.showToast(msg);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断最后一次的检验报告
	 * @param activity
	 * @param callBack
	 */
	public static void getTestLastReport(final BaseActivity activity,
			final CallBackInterface<JSONObject> callBack) {
		JSONObject json = new JSONObject();
		try {
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			DefaultCard card = CardManager.getInstance()
					.getDefaultCard();
			// Like getMedicalLastReport, this always uses the default card and sends no date range
			// or mzorzy keys.
			json.put("hospitalId", hospital.getHospitalId());
			json.put("hospitalCode", hospital.getHospitalCode());
			json.put("cardNo", card.getCardNo());
			json.put("cardtype", card.getCardtype());

			//添加配置项作为区分查询条件
			String mergReport = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.MERG_REPORT);
			// The "" + concatenation turns a missing MERG_REPORT entry into the text "null"
			// instead of throwing. platform=app is added only when the stored value's text equals
			// YesOrNo.YES; any other value leaves the key out.
			if (YesOrNo.YES.equals(mergReport)) {
				json.put("platform", "app");
			}

			// Posts to Urls.REPORT_MONTH_AMOUNT, with the loading argument fixed at true.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.REPORT_MONTH_AMOUNT, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							// The toast is shown before switching back to the content view; the
							// callback still receives null.
							activity.showToast(msg);
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {
						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取检验报告列表
	 * @param activity
	 * @param startTime
	 * @param endTime
	 * @param callBack
	 */
	public static void getTestReportList(final BaseActivity activity,String startTime, String endTime,boolean showLoading,
			final CallBackInterface<JSONObject> callBack) {
		JSONObject json = new JSONObject();
		try {
			// Builds the same body as getMedicalImageList: the card choice, the date range, mzorzy
			// with idCard, and the 350102 mzOrZy rule. It also adds the MERG_REPORT platform flag
			// before posting to Urls.QUERY_TESTREPORT_LIST.
			DefaultCard defaultCard = CardManager.getInstance()
					.getDefaultCard();
			if (HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
				defaultCard = CardManager.getInstance().getDefaultIPCard();
			}
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			json.put("hospitalId", hospital.getHospitalId());
			json.put("hospitalCode", hospital.getHospitalCode());
			json.put("cardNo", defaultCard.getCardNo());
			json.put("cardtype", defaultCard.getCardtype());
			json.put("startDate", startTime);
			json.put("endDate", endTime);


			//添加配置项作为区分查询条件
			String mergReport = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.MERG_REPORT);
			if (YesOrNo.YES.equals(mergReport)) {
				json.put("platform", "app");
			}


			// Checks the same hospital list as getMedicalImageList in a different order, and
			// produces the same keys.
			if (HospitalConfig.isContantInPationFunction()||"350124".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())||"350322".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				json.put("mzorzy","1");
				if (GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
					json.put("mzorzy","2");
				}
				json.put("idCard", defaultCard.getIdCard());
			}
			// Only hospital 350102 gets the mzOrZy key, with "zy" when SELECTED_ID_IN_OR_UOT is 1
			// and "mz" otherwise.
			if("350102".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())){
				if (GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
					json.put("mzOrZy","zy");
				}else{
					json.put("mzOrZy","mz");
				}
			}
			// showLoading is passed in the fifth position, as isShowLoading is in
			// getMedicalImageList.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.QUERY_TESTREPORT_LIST, json, false, showLoading, true,
					new HttpJsonCallBackInterface() {

						// As in getMedicalImageList, the view is left unchanged on success.
						@Override
						public void success(JSONObject jsob) {
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							activity.showToast(msg);
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取检验报告详情
	 * @param activity
	 * @param report
	 * @param callBack
	 */
	public static void getTestDetail(final BaseActivity activity,
			final Report report, final CallBackInterface<JSONObject> callBack) {
		JSONObject json;
		try {
			// Starts from the report's original JSON and adds hospitalId, hospitalCode and, when
			// MERG_REPORT matches YesOrNo.YES, platform. No card fields are added, unlike
			// getTestQR.
			json = new JSONObject(report.getOriginJson());
			Hospital hospital = HospitalManager.getInstance()
					.getCurrentHospital();
			json.put("hospitalId", hospital.getHospitalId());
			json.put("hospitalCode", hospital.getHospitalCode());


			//添加配置项作为区分查询条件
			String mergReport = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.MERG_REPORT);
			if (YesOrNo.YES.equals(mergReport)) {
				json.put("platform", "app");
			}

			// Posts to Urls.QUERY_TESTREPORT_DETAIL_LIST, with the loading argument fixed at true.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.QUERY_TESTREPORT_DETAIL_LIST, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							activity.showToast(msg);
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public static void getTestQR(final BaseActivity activity,
			final Report report, final CallBackInterface<JSONObject> callBack) {
		JSONObject json;
		try {
			// Works like getMedicalQR for test reports: it adds the MERG_REPORT platform flag and
			// posts to Urls.TEST_REPORT_SCANCODE. An invalid original JSON ends in the catch with
			// no callback.
			json = new JSONObject(report.getOriginJson());
			DefaultCard defaultCard = CardManager.getInstance()
					.getDefaultCard();
			// Uses the same card rule as getTestReportList, so this request sends the same card
			// that the list request sends under the same settings.
			if (HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1) {
				defaultCard = CardManager.getInstance().getDefaultIPCard();
			}
			json.put("hospitalId", HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId());
			json.put("hospitalId", HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId());
			json.put("cardNo", defaultCard.getCardNo());
			json.put("cardtype", defaultCard.getCardtype());

			//添加配置项作为区分查询条件
			String mergReport = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.MERG_REPORT);
			// A missing MERG_REPORT entry becomes "null" through concatenation and leaves platform
			// unset.
			if (YesOrNo.YES.equals(mergReport)) {
				json.put("platform", "app");
			}

			HttpJsonFactory.getRequestFactory(activity,
					Urls.TEST_REPORT_SCANCODE, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							activity.showToast(msg);
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Queries health-exam reports by name and phone together with the current hospital id. No card
	 * is read, so this method does not depend on CardManager.
	 */
	public static void getHealthExamReportList(final BaseActivity activity,String name,
			String phone, final CallBackInterface<JSONObject> callBack) {
		JSONObject json = new JSONObject();
		try {
			json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital()
					.getHospitalId());
			// Calling JSONObject.put with a null value removes the key, so a null name or phone is
			// left out of the body rather than sent as null.
			json.put("name", name);
			json.put("phone", phone);
			HttpJsonFactory.getRequestFactory(activity,
					Urls.HEALTHEXAM_LIST, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						// Failure here neither shows a toast nor resets the view; only a null
						// result reaches the callback.
						@Override
						public void failed(String msg) {
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches one health-exam report by reportNo for the current hospital. activity is not
	 * declared final but is never reassigned, so the anonymous handler below can still capture it.
	 */
	public static void getHealthExamReportDetail(BaseActivity activity,String reportNo,
			final CallBackInterface<JSONObject> callBack) {
		JSONObject json = new JSONObject();
		try {
			json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital()
					.getHospitalId());
			json.put("reportNo", reportNo);
			// Posts to Urls.HEALTHEXAM_DETAIL with the loading argument fixed at true. Success
			// switches to the content view before the callback runs.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.HEALTHEXAM_DETAIL, json, false, true, true,
					new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsob) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(jsob);
						}

						@Override
						public void error(String code) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						// Failure shows the message as a toast and returns null without changing
						// the body view.
						@Override
						public void failed(String msg) {
							activity.showToast(msg);
							callBack.callBack(null);
						}

						@Override
						public void complementRequest(boolean success) {

						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
