/*
 * Sends the app's appointment requests to the server and passes each reply back to the calling
 * screen. Each static method builds or edits a JSONObject, often adds the current hospital's id,
 * code and area code from HospitalManager, and sometimes adds user or default-card data from
 * UserManager and CardManager. It then hands the object to HttpJsonFactory.getRequestFactory with
 * an anonymous HttpJsonCallBackInterface and starts it with executeRequest(false). On success the
 * activity shows its content view and the caller's CallBackInterface gets the reply; on a failed
 * reply the message is toasted and the callback gets null. Several methods edit the JSONObject or
 * map the caller passes in, so callers should not rely on those objects afterwards.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.NoCardAppoint;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity.BodyView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state of its own; hospital, user and card data are read from the managers at the moment
 * each method runs, so a later change of hospital or card affects only later calls.
 */
public class AppointApi {
	/**
	 * Private so the class is never instantiated; every entry point is static.
	 */
	private AppointApi(){
	}
	/**
	 * 获取地区 查询预约日期
	 */
	public static void getAppointDateScope(final BaseActivity activity,JSONObject object,final CallBackInterface<JSONObject> callBack){
		// Posts to the same office URL as getAppointOffice but adds no KSTYPE or methodName, so
		// the caller's object must already say what to query. The index key is removed from the
		// caller's own object.
		try{
			String url = Urls.APPOINTMENT_OFFICE_POST_URL;
			object.remove("index");
			HttpJsonFactory.getRequestFactory(activity, url, object,false, true, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					// An error reply only switches to the busy view and never calls back, so a
					// caller waiting on the callback hears nothing in this case.
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					activity.showToast(msg);
					// Here a failed reply also shows the busy view, after the callback has already
					// run with null.
					callBack.callBack(null);
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void complementRequest(boolean isfinish) {
				}

			}).executeRequest(false);
		}catch(Exception e){
			// Any exception while building or starting the request is only printed, and the
			// callback is not called.
			e.printStackTrace();
		}
	}

	/**
	 * 获取科室
	 */
	public static void getAppointOffice(final BaseActivity activity,JSONObject object,final String KSTYPE,String params,final CallBackInterface<JSONObject> callBack){
		try{
			// params is a JSON object string whose keys are copied into object, replacing
			// same-named keys; for example params {"a":1} sets a to 1. KSTYPE, methodName and
			// ghyylx are written after this loop, so they win over the same keys in params.
			if (params != null) {
				JSONObject jsonObject = new JSONObject(params);
				Iterator<String> keys = jsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					object.put(key, jsonObject.get(key));
				}
			}
			// The && tests the hospital id first, so AppointController.getGhyylx is consulted only
			// for that one hospital, and ghyylx is added only when it returns G.
			if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && AppointController.getGhyylx().equals("G")){
				object.put("ghyylx","G");
			}
			object.put("KSTYPE", KSTYPE);//科室类型
			object.put("methodName", "getAppointmentOffice");
			// index is removed after the merge, so an index that came in through params is dropped
			// too.
			object.remove("index");
			
			String url = Urls.APPOINTMENT_OFFICE_POST_URL;
			// Only the hospital with id 450102 is sent to the TEMP office URL; getAppointDoctor
			// and getTimeData make the same switch for their own URLs.
			if (!"450102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
				url = Urls.APPOINTMENT_OFFICE_POST_URL;
			} else {
				url = Urls.APPOINTMENT_OFFICE_POST_URL_TEMP;
			}
			HttpJsonFactory.getRequestFactory(activity, url, object,false, true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					// A failed reply toasts and returns null but leaves the body view as it was.
					activity.showToast(msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {
					
						
				}

			}).executeRequest(false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 查询可预约专家信息
	 */
	public static void getAppointDoctor(final BaseActivity activity,JSONObject object,final CallBackInterface<JSONObject> callBack){
		// Has no try block, so a null current hospital throws to the caller instead of being
		// printed.
		String url = Urls.APPOINTMENT_EXPERTS_POST_URL;
		if (!"450102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
			url = Urls.APPOINTMENT_EXPERTS_POST_URL;
		} else {
			url = Urls.APPOINTMENT_EXPERTS_POST_URL_TEMP;
		}
		// The caller's object is sent as given; no keys are added or removed here.
		HttpJsonFactory.getRequestFactory(activity, url, object,false, true, true,new HttpJsonCallBackInterface() {
			@Override
			public void success(JSONObject object) {
				activity.showBodyView(BodyView.CONTENT_VIEW);
				callBack.callBack(object);
			}

			@Override
			public void error(String msg) {
				activity.showBodyView(BodyView.BUSY_VIEW);
			}

			@Override
			public void failed(String msg) {
				activity.showToast(msg);
				callBack.callBack(null);
			}

			@Override
			public void complementRequest(boolean isfinish) {
				
					
			}
		}).executeRequest(false);
	}

	/**
	 * 查询没有排除日期
	 */
	public static void getAppointDate(final BaseActivity activity,JSONObject object,final CallBackInterface<JSONObject> callBack){
		// intro and index are stripped from the caller's object, and for hospital 350102 flowType
		// as well, before posting.
		object.remove("intro");
		object.remove("index");
		// equals is called on the id itself, so a null hospital id throws here instead of simply
		// comparing false.
		if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350102"))
			object.remove("flowType");
		// The second boolean flag is false here and in getTimeData, while the other requests in
		// this class pass true.
		HttpJsonFactory.getRequestFactory(activity, Urls.APPOINTMENT_DATE_POST_URL, object,false, false, true,new HttpJsonCallBackInterface() {

			@Override
			public void success(JSONObject object) {
				activity.showBodyView(BodyView.CONTENT_VIEW);
				callBack.callBack(object);
			}

			@Override
			public void error(String msg) {
				activity.showBodyView(BodyView.BUSY_VIEW);
			}

			@Override
			public void failed(String msg) {
				// Uses ToastUtil instead of activity.showToast; the callback still receives null.
				ToastUtil.showToast(activity, msg);
				callBack.callBack(null);
			}

			@Override
			public void complementRequest(boolean isfinish) {
				
					
			}
		}).executeRequest(false);
	}

	/**
	 * 查询预约时间段
	 */
	public static void getTimeData(final BaseActivity activity,JSONObject object,final CallBackInterface<JSONObject> callBack){
		String url = Urls.APPOINTMENT_TIME_POST_URL;
		if (!"450102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
			url = Urls.APPOINTMENT_TIME_POST_URL;
		} else {
			url = Urls.APPOINTMENT_TIME_POST_URL_TEMP;
		}
		// intro and index are removed from the caller's object after the URL is chosen, and the
		// rest is sent unchanged.
		object.remove("intro");
		object.remove("index");
			HttpJsonFactory.getRequestFactory(
					activity,
					url,
					object,
					false,false,true,
					new HttpJsonCallBackInterface(){

						@Override
						public void complementRequest(boolean isfinish) {
							
								
						}

						@Override
						public void error(String msg) {
							activity.showBodyView(BodyView.BUSY_VIEW);
						}

						@Override
						public void failed(String msg) {
							ToastUtil.showToast(activity, msg);
							callBack.callBack(null);
						}

						@Override
						public void success(JSONObject object) {
							activity.showBodyView(BodyView.CONTENT_VIEW);
							callBack.callBack(object);
						}
						
					}
					).executeRequest(false);
	}
	/**
	 * 无卡预约
	 */
	public static void noCardAppoint(final BaseActivity activity,NoCardAppoint appoint,Map<String,Object> otherParams,final CallBackInterface<JSONObject> callBack){
		// Builds a fresh object in order: the appoint bean's fields, then otherParams, then the
		// hospital keys. A later write wins, so a hospitalId in otherParams is replaced by the
		// current hospital's id.
		JSONObject object = new JSONObject();
		try {
			JsonObjectUtil.putObject2Json(appoint, object);
			JsonObjectUtil.putMap2Json(otherParams, object);
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("hospitalId", hospital.getHospitalId());
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("areaCode", hospital.getAreaCode());
			HttpJsonFactory.getRequestFactory(activity, Urls.APPOINTMENT_WITHOUT_CARD, object,false,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					ToastUtil.showToast(activity, msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {
					
							
				}

			}).executeRequest(false);
		} catch (Exception e) {
			// A failure while copying fields or starting the request is only printed, and the
			// callback is not called.
			e.printStackTrace();
		}
		
	}

	/**
	 * 预约提交
	 */
	public static void appoint(final BaseActivity activity,Map<String,Object> map,String toMobile,final CallBackInterface<JSONObject> callBack){
		JSONObject object = new JSONObject();
		try {
			// The map's entries go in first. The user, default-card, phone and hospital keys are
			// then written over them, so the map cannot override those, and toMobile is sent as
			// phone.
			JsonObjectUtil.putMap2Json(map, object);
			User user = UserManager.getInstance().getUser();
			object.put("userId", user.getWebUserId());
			// A default card is needed; if getDefaultCard returns null, the getter call throws,
			// the catch below prints it, and nothing is sent or called back.
			DefaultCard card = CardManager.getInstance().getDefaultCard();
			object.put("cardtype", card.getCardtype());
			object.put("name",card.getName());
			object.put("cardNo", card.getCardNo());
			object.put("phone",toMobile);
			object.put("idCard", card.getIdCard());
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("hospitalId", hospital.getHospitalId());
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("areaCode", hospital.getAreaCode());
			object.put("userName", UserManager.getInstance().getUser().getUsername());
			// For hospital 350102 a fixed reMark value is added and index is removed; other
			// hospitals send index if the map held one.
			if("350102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
				object.put("reMark", "paltform");
				object.remove("index");
			}
			// The endpoint is the LOC variant only when the user's mobile equals this literal; any
			// other number uses the normal register URL.
			HttpJsonFactory.getRequestFactory(activity, ("18888888888".equals(UserManager.getInstance().getUser().getTelMobile()))?Urls.APPOINTMENT_TIME_REGISTER_POST_URL_LOC:Urls.APPOINTMENT_TIME_REGISTER_POST_URL, object,false,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					// Unlike most methods here, an error reply also calls back with null, so
					// success, error and failure each give the caller exactly one callback.
					activity.showBodyView(BodyView.BUSY_VIEW);
					callBack.callBack(null);
				}

				@Override
				public void failed(String msg) {
					// A long toast keeps the server's message on screen longer than the short
					// toasts used elsewhere.
					ToastUtil.showLongToast(activity, msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {
					
					
				}

			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the same submission as the four-argument appoint but sends no phone, userName or
	 * reMark, and keeps index for every hospital if the map has it.
	 */
	public static void appoint(final BaseActivity activity,Map<String,Object> map,final CallBackInterface<JSONObject> callBack){
		JSONObject object = new JSONObject();
		try {
			//移除照片
			map.remove("photourl");
			// Removes these keys from the caller's own map before copying, so the map has lost
			// them after this call.
			map.remove("xxfgf0");
			map.remove("bgldy0");
			JsonObjectUtil.putMap2Json(map, object);
			User user = UserManager.getInstance().getUser();
			object.put("userId", user.getWebUserId());
			DefaultCard card = CardManager.getInstance().getDefaultCard();
			object.put("cardtype", card.getCardtype());
			object.put("name",card.getName());
			object.put("cardNo", card.getCardNo());
			object.put("idCard", card.getIdCard());
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("hospitalId", hospital.getHospitalId());
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("areaCode", hospital.getAreaCode());
			HttpJsonFactory.getRequestFactory(activity, ("18888888888".equals(UserManager.getInstance().getUser().getTelMobile()))?Urls.APPOINTMENT_TIME_REGISTER_POST_URL_LOC:Urls.APPOINTMENT_TIME_REGISTER_POST_URL, object,false,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
					callBack.callBack(null);
				}

				@Override
				public void failed(String msg) {
					ToastUtil.showLongToast(activity, msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {


				}

			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询预约记录
	 */
	public static void getAppointRecord(final BaseActivity activity,String cardNo,String cardType,String idCard,final CallBackInterface<JSONObject> callBack){
		JSONObject object = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("cardtype", cardType);
			object.put("cardNo", cardNo);
			// The query window runs from 30 days after now back to 30 days before now, each as an
			// eight-digit yyyyMMdd string. Calendar.add carries over month and year boundaries.
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			calendar.add(Calendar.DAY_OF_MONTH, 30);
			String date = sdf.format(calendar.getTime());
			object.put("endDate", date);
			object.put("phone", user.getTelMobile());
			// A new Calendar is taken for the start date. Applying -30 to the calendar already
			// moved +30 would give today, not 30 days back.
			calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, -30);
			date = sdf.format(calendar.getTime());
			object.put("startDate", date);
			// userId and platform are sent only for hospital 350801.
			if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350801")){
				object.put("userId", user.getWebUserId());
				object.put("platform", "app");
			}
			// searchDateType and queryType are fixed values. The id card goes under the key
			// IDCard, unlike the idCard key used by appoint.
			object.put("searchDateType", "1");
			object.put("queryType", "2");
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("IDCard", idCard);
			object.put("areaCode", hospital.getAreaCode());
			object.put("hospitalId", hospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity, Urls.APPOINTMENT_RECORD_POST_URL, object,false,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					activity.showToast(msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {
					
							
				}

			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消预约
	 */
	public static void cancleAppoint(final BaseActivity activity,Card card,JSONObject object,final CallBackInterface<JSONObject> callBack){
		// Writes the card, user and hospital keys into the caller's object, replacing any values
		// it held for them. Everything else the server receives comes from what the caller already
		// put in the object.
		try {
			User user = UserManager.getInstance().getUser();
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("cardtype", card.getCardtype());
			object.put("cardNo", card.getCardNo());
			object.put("userId", user.getWebUserId());
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("areaCode", hospital.getAreaCode());
			object.put("hospitalId", hospital.getHospitalId());
			object.put("name", card.getName());
			HttpJsonFactory.getRequestFactory(activity, Urls.APPOINTMENT_CANCLE_POST_URL, object,false,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					activity.showToast(msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {
				
								
				}

			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 前置医嘱查询
	 */
	public static void getAppApoint(final BaseActivity activity,final CallBackInterface<JSONObject> callBack){
		// Sends only the three hospital keys. It is the only request in this class whose first
		// flag to getRequestFactory is true.
		JSONObject object = new JSONObject();
		try {
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("areaCode", hospital.getAreaCode());
			object.put("hospitalId", hospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity, Urls.APPOINTMENT_APPROACH_URL, object,true,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					activity.showToast(msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {

				}

			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 是否支持新接口查询排班信息
	 */
	public static void getCheckApoint(final BaseActivity activity,final CallBackInterface<JSONObject> callBack){
		// Has the same hospital-only body as getAppApoint but goes to GET_CHECK_APPOINT with the
		// first flag false. The reply is passed back untouched, so the caller reads the answer
		// from it.
		JSONObject object = new JSONObject();
		try {
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			object.put("hospitalCode", hospital.getHospitalCode());
			object.put("areaCode", hospital.getAreaCode());
			object.put("hospitalId", hospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity, Urls.GET_CHECK_APPOINT, object,false,true, true,new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject object) {
					activity.showBodyView(BodyView.CONTENT_VIEW);
					callBack.callBack(object);
				}

				@Override
				public void error(String msg) {
					activity.showBodyView(BodyView.BUSY_VIEW);
				}

				@Override
				public void failed(String msg) {
					activity.showToast(msg);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean isfinish) {

				}

			}).executeRequest(false);
		} catch (Exception e) {
			// As elsewhere, an exception is only printed and the callback is skipped.
			e.printStackTrace();
		}
	}
}
