/*
 * Static helpers that post JSON requests to hospital endpoints through HttpJsonFactory and handle
 * the answers in one of two ways. The list, function, ad and config calls parse the "entity" array
 * into the HospitalManager singleton and tell the caller only a Boolean through complementRequest.
 * The single-hospital, payment-check and about calls hand the parsed or raw response straight to
 * the caller instead. The payment-check and about calls read the current hospital from
 * HospitalManager, so that must already be set before they run. Each method catches and prints any
 * exception thrown while building the request, and in that case its callback is never invoked.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述:医院接口
 */
public class HospitalApi {

	/**
	 * Every method is static, and the private constructor stops callers from creating instances.
	 */
	private HospitalApi() {
	}

	/**
	 * 
	 * 方法属性：getHospitalList 描述：获取医院列表
	 */
	public static void getHospitalList(final BaseActivity activity,
			final CallBackInterface<Boolean> callBack) {
		//删除重新加载医院列表
		SharedPreferencesUtil.delete("NEDD_RELOAD_HOSPITAL_LIST");
		// An empty body is sent, because the whole list is requested without any filter argument.
		JSONObject jsonObject = new JSONObject();
		try {
			// If an exception is thrown while the request is built or started, it is caught below
			// and only printed, and callBack never fires.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.HOSPITAL_POST_URL, jsonObject, true, false, false,
					new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							Gson gson = new Gson();
							try {
								// getJSONArray throws JSONException when "entity" is missing or is
								// not an array; the catch then skips both manager updates.
								JSONArray array = jsonObject
										.getJSONArray("entity");
								List<Hospital> filterHospitals = new ArrayList<Hospital>();
								List<Hospital> allHospitals = new ArrayList<Hospital>();
								// With AppVersionCode 340 and an entity of five hospitals, two of
								// whose ids are "520321" and "520322", filterHospitals ends with
								// two entries; with any other version code it holds all five.
								for (int i = 0; i < array.length(); ++i) {
									Hospital hospital = gson.fromJson(array
											.getJSONObject(i).toString(),
											Hospital.class);
									// 版本号为340时只保留指定的医院
									if (GloableConfig.AppVersionCode == 340) {
										String hospitalId = hospital
												.getHospitalId();
										if ("520321".equals(hospitalId)
												|| "520322".equals(hospitalId)
												|| "520323".equals(hospitalId)) {
											filterHospitals.add(hospital);
										}
									} else {
										filterHospitals.add(hospital);
									}

									// Every parsed hospital is kept here, whether or not the
									// version filter kept it. Because of this the id map can
									// resolve hospitals that are hidden from the list.
									allHospitals.add(hospital);
								}
								// The list is handed over only after the whole array has parsed,
								// so a failure partway through leaves the manager's list as it
								// was.
								HospitalManager.getInstance().setHospitalList(
										filterHospitals);
								for (Hospital hospital : allHospitals) {
									// Entries are keyed by hospital id. A repeated id overwrites
									// the earlier entry, and ids missing from this response are
									// not removed from the map here.
									HospitalManager
											.getInstance()
											.getHospitalMap()
											.put(hospital.getHospitalId(),
													hospital);
								}

								// Clearing empties only the local list; the map still holds the
								// same Hospital objects.
								allHospitals.clear();

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void error(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void failed(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void complementRequest(boolean isSuccess) {
							// Callers get no data here, only this flag, and read the cached list
							// and map from HospitalManager once it arrives.
							callBack.callBack(isSuccess);
						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 方法属性：changeHospital 描述：切换医院
	 * 
	 */
	public static void changeHospital(final BaseActivity context,
			String hospitalId, String userId,
			final CallBackInterface<Boolean> callBack) {
		JSONObject jsonObject = new JSONObject();

		try {
			// The switch is sent as hospitalId plus userId; both arguments go into the body
			// unchanged.
			jsonObject.put("hospitalId", hospitalId);
			jsonObject.put("userId", userId);

			HttpJsonFactory.getRequestFactory(context,
					Urls.HOSPITAL_CHANGE_POST_URL, jsonObject, true, false,
					true, new HttpJsonCallBackInterface() {
						// The response body is ignored, so the caller learns the outcome only
						// through the completion flag.
						@Override
						public void success(JSONObject jsonObject) {
						}

						@Override
						public void error(String errorMessage) {
							context.showToast(errorMessage);
						}

						@Override
						public void failed(String errorMessage) {
							context.showToast(errorMessage);
						}

						@Override
						public void complementRequest(boolean isSuccess) {
							callBack.callBack(isSuccess);
						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
 
	
	/**
	 * 根据医院id查询医院
	 * @param context
	 * @param callBackGetHospitalByHospitalId
	 */
	public static void  getHospitalByHospitalId(final BaseActivity context,String hospitalId,final CallBackInterface<Hospital> callBackGetHospitalByHospitalId){
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("hospitalId", hospitalId);

			HttpJsonFactory.getRequestFactory(context,
					Urls.QUERY_HOSPITAL_POST_URL, jsonObject, true, true,
					true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							Gson gson = new Gson();
							try {
								// The "entity" object is mapped to a Hospital and passed on. If it
								// is missing, the JSONException is printed and the callback is not
								// invoked at all.
								callBackGetHospitalByHospitalId.callBack(gson.fromJson(jsonObject.getJSONObject("entity").toString(), Hospital.class));
 
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void error(String errorMessage) {
							context.showToast(errorMessage);
							// On error or failure the callback receives null. complementRequest
							// does nothing here, so this null is the caller's only failure signal.
							callBackGetHospitalByHospitalId.callBack(null);
						}

						@Override
						public void failed(String errorMessage) {
							context.showToast(errorMessage);
							callBackGetHospitalByHospitalId.callBack(null);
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
	 * 方法属性：getHospitalFunctionByHospitalId 描述：查询医院相应的功能列表
	 * 
	 */
	public static void getHospitalFunctionByHospitalId(
			final BaseActivity activity, String hospitalId,
			final CallBackInterface<Boolean> callBack) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("hospitalId", hospitalId);
			HttpJsonFactory.getRequestFactory(activity,
					Urls.HOSPITALFUNCTION_POST_URL, jsonObject, true, false,
					true, new HttpJsonCallBackInterface() {
						// Error and failure messages are dropped without a toast; the caller sees
						// only the Boolean from complementRequest.
						@Override
						public void error(String errorMessage) {
						}

						@Override
						public void failed(String errorMessage) {
						}

						@Override
						public void success(JSONObject jsonObject) {
							Gson gson = new Gson();
							try {
								JSONArray array = jsonObject
										.getJSONArray("entity");
								List<HospitalFunction> hospitalFunctions = new ArrayList<HospitalFunction>();
								for (int i = 0; i < array.length(); ++i) {
									HospitalFunction hospitalFunction = gson
											.fromJson(array.getJSONObject(i)
													.toString(),
													HospitalFunction.class);
									hospitalFunctions.add(hospitalFunction);
								}
								// The function list reaches HospitalManager only after every
								// element has parsed.
								HospitalManager
										.getInstance()
										.setHospitalFunctionList(
												hospitalFunctions);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void complementRequest(boolean isSuccess) {
							callBack.callBack(isSuccess);
						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 方法属性：getHospitalAdByHospitalId 描述：获取医院广告配置
	 */
	public static void getHospitalAdByHospitalId(final BaseActivity activity,
			String hospitalId, boolean isHomePage,
			final CallBackInterface<Boolean> callBack) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("hospitalId", hospitalId);
			// Unlike the sibling calls, which pass a fixed value, the fifth factory argument here
			// is the caller's isHomePage.
			HttpJsonFactory.getRequestFactory(activity,
					Urls.GET_HOSPITAL_IMAGELIST_URL, jsonObject, true,
					isHomePage, true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							Gson gson = new Gson();
							try {
								JSONArray array = jsonObject
										.getJSONArray("entity");
								List<HospitalAd> hospitalAds = new ArrayList<HospitalAd>();
								for (int i = 0; i < array.length(); ++i) {
									HospitalAd hospitalAd = gson.fromJson(
											array.getJSONObject(i).toString(),
											HospitalAd.class);
									hospitalAds.add(hospitalAd);
								}
								HospitalManager.getInstance().setAdList(
										hospitalAds);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void error(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void failed(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void complementRequest(boolean isSuccess) {
							callBack.callBack(isSuccess);
						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 方法属性：getHospitalConfigByHospitalId
	 * 描述：查询医院相关配置
	 */
	public static void getHospitalConfigByHospitalId(final BaseActivity activity,
			String hospitalId,final CallBackInterface<Boolean> callBack) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("hospitalId", hospitalId);
			HttpJsonFactory.getRequestFactory(activity,
					Urls.HOSPITAL_CONFIG_POST_URL, jsonObject, true, false,
					true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							Gson gson = new Gson();
							try {
								JSONArray array = jsonObject
										.getJSONArray("entity");
								Map<String, String> configMap = new HashMap<String, String>();
								for (int i = 0; i < array.length(); ++i) {
									// Each element is parsed into a raw Map, so Gson picks the
									// value types from the JSON, and JSON numbers come back as
									// Double.
									Map<String, String> config = gson.fromJson(
											array.getJSONObject(i).toString(),
											Map.class);
									// Entries missing either configCode or configValue are
									// skipped. When a code repeats, the later entry replaces the
									// earlier one.
									if (config.containsKey("configCode")&&config.containsKey("configValue")) {
										// Appending "" turns the parsed code into a String key; a
										// numeric code 12 is read as Double and becomes the key
										// "12.0", while a string code "12" stays "12".
										configMap.put(config
												.get("configCode") + "", config.get("configValue"));	
									}
									
								}
								// The map is handed to HospitalManager even when it is empty, for
								// example when every element lacked one of the two keys.
								HospitalManager.getInstance().setConfigMap(configMap);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void error(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void failed(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void complementRequest(boolean isSuccess) {
							callBack.callBack(isSuccess);
						}
					}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	 

	 
	
	/**
	 * 检查医院门诊缴费功能开启和更新配置
	 * @param activity
	 * @param callBack
	 */
 
	public static void checkHospitalCanPayMoney(final BaseActivity activity, final CallBackInterface<JSONObject> callBack){
		JSONObject jsonObject = new JSONObject();
		
		try {
			// A current hospital must already be set. If it is null, the NullPointerException is
			// caught below, no request is sent and callBack never fires.
			Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
			jsonObject.put("hospitalId", hospital.getHospitalId());
			jsonObject.put("hospitalCode", hospital.getHospitalCode());
			// optype and topupType are fixed values sent with every check.
			jsonObject.put("optype", "0");
			jsonObject.put("topupType", "2");
			HttpJsonFactory.getRequestFactory(activity, Urls.CHECK_PAY_AND_APPOINTMENT, jsonObject,
					false, true, true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							// Success switches the activity to its content view before handing
							// over the raw response.
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
						}
						@Override
						public void error(String errorMessage) {
							
							// error switches to the busy view and shows a toast but never calls
							// callBack. Only failed passes null, so callers cannot rely on a
							// callback for every outcome.
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void failed(String errorMessage) {

							ToastUtil.showToast(activity, errorMessage);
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
		 * 得到关于我们页面数据
		 * @param activity
		 * @param callBack
		 */
	public static void getHospitalAbout(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The hospital id is read from the current hospital. A null current hospital throws
			// inside the try, and the request is then skipped.
			jsonObject.put("hospitalId", HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId());
			HttpJsonFactory.getRequestFactory(activity, Urls.GET_ABOUT_WE_POST,
					jsonObject, false, true, true, new HttpJsonCallBackInterface() {

						@Override
						public void success(JSONObject jsonObject) {
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
						}

						@Override
						public void error(String errorMessage) {
							// As in the payment check, error leaves the callback uncalled, while
							// failed below reports null.
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
							ToastUtil.showToast(activity, errorMessage);
						}

						@Override
						public void failed(String errorMessage) {
							ToastUtil.showToast(activity, errorMessage);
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
