/*
 * Builds JSON request bodies for card operations and posts them through HttpJsonFactory; each
 * response is reduced to one CallBackInterface result. The body fields come from the logged-in
 * user (UserManager), the current hospital (HospitalManager) and the cached default card
 * (CardManager). Bind calls return a Gson-parsed "entity" or null, unbind, set-default and file
 * calls return true or false, and lookups pass the raw JSON or null. getAllCard refreshes the
 * CardManager cache, backs it up and then runs buildCheck. buildCheck marks the cached default
 * card as checked only if it still matches the card, type and hospital captured when the request
 * was sent. When building a body throws, the exception is only printed and no callback fires.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.IndexPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardApi {

	/**
	 * The private constructor means the class is never instantiated; every member is a static
	 * request helper.
	 */
	private CardApi() {
	}
	
	public static void bindHealthCard(final BaseActivity activity,HealthCard entity,final String hospitalId,final CallBackInterface<HealthCard> callBack){
		// Sends the user's stored mobile number as "phone" and always asks for the new card to
		// become the default (isDefault true).
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			body.put("hospitalId", hospitalId);
			body.put("userId", user.getWebUserId());
			body.put("userName",user.getUsername());
			body.put("phone", user.getTelMobile());
			body.put("name", entity.getName());
			body.put("idCard", entity.getIdCard());
			body.put("cardNo", entity.getCardNo());
			body.put("isDefault", true);
			HttpJsonFactory.getRequestFactory(activity, Urls.BIND_HEALTH_CARD_URL, body, false, false, true, new HttpJsonCallBackInterface() {
				
				@Override
				public void success(JSONObject json) {
					HealthCard bean = null;
					// A HealthCard is built only when "entity" is present and has at least one
					// key, so an empty {} entity reaches the caller as null, just like a failed
					// request.
					if(json.has("entity")&&json.optJSONObject("entity").keys().hasNext()){
						bean = new Gson().fromJson(json.optJSONObject("entity").toString(), HealthCard.class);
					}
					callBack.callBack(bean);
				}
				
				@Override
				public void failed(String error) {
					// Only "failed" shows its message here; "error" reports null silently, so the
					// caller cannot tell the two apart from the result alone.
					ToastUtil.showToast(activity, error);
					callBack.callBack(null);
				}
				
				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定医保就诊卡
	 * @param activity
	 * @param entity
	 * @param hospitalId
	 * @param verifyCode
	 * @param phone
	 * @param cardType
	 * @param callBack
	 */
	public static void bindHealthIPCard(final BaseActivity activity,HealthCard entity,final String hospitalId,String verifyCode,String phone,String cardType,final CallBackInterface<HealthCard> callBack){
		// Posts to the same endpoint as bindHealthCard, with three differences: "phone" comes from
		// the argument instead of the user profile, and cardType and verifyCode are added for
		// server-side code verification.
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			body.put("hospitalId", hospitalId);
			body.put("userId", user.getWebUserId());
			body.put("userName",user.getUsername());
			body.put("phone", phone);
			body.put("name", entity.getName());
			body.put("idCard", entity.getIdCard());
			body.put("cardNo", entity.getCardNo());
			body.put("isDefault", true);
			body.put("cardType",cardType);
			body.put("verifyCode",verifyCode);
			HttpJsonFactory.getRequestFactory(activity, Urls.BIND_HEALTH_CARD_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					HealthCard bean = null;
					if(json.has("entity")&&json.optJSONObject("entity").keys().hasNext()){
						bean = new Gson().fromJson(json.optJSONObject("entity").toString(), HealthCard.class);
					}
					callBack.callBack(bean);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	 public static void createFile(final BaseActivity activity,Map<String, Object> params,String hospitalId, final CallBackInterface<Boolean> callBack){
		 // Creates a record through the CARD_BUILD_CHECK endpoint, the same one buildCheck uses,
		 // and reports true on any success response without reading its payload.
		 JSONObject body = new JSONObject();
		 try {
			 User user = UserManager.getInstance().getUser();
			 body.put("hospitalId", hospitalId);
			 body.put("userId", user.getWebUserId());
			 body.put("userName",user.getUsername());
			 body.put("phone", user.getTelMobile());
			 // Caller entries are copied after the base fields, and JSONObject.put replaces an
			 // existing key, so params can override them; for example, {"phone": "x"} replaces the
			 // user's stored mobile with "x".
			 Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();
			 while (iterator.hasNext()) {
				 Entry<String, Object> next = iterator.next();
				 body.put(next.getKey(), next.getValue());
			 }
			 HttpJsonFactory.getRequestFactory(activity, Urls.CARD_BUILD_CHECK, body, false, false, true, new HttpJsonCallBackInterface() {
				 @Override
				 public void success(JSONObject json) {
					 // Success is reported as true whatever the response contains; failed shows a
					 // toast and error stays silent, but both report false.
					 callBack.callBack(true);
				 }

				 @Override
				 public void failed(String error) {
					 ToastUtil.showToast(activity, error);
					 callBack.callBack(false);
				 }

				 @Override
				 public void error(String error) {
					 callBack.callBack(false);
				 }

				 @Override
				 public void complementRequest(boolean need) {
				 }
			 }).executeRequest(false);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }

	public static void bindSscardCard(final BaseActivity activity,Sscard entity,final String hospitalId,final CallBackInterface<Sscard> callBack){
		// Binds a social security card. Unlike the health card binds, no "phone" is sent; the
		// card's sscardNo and siid identify it, and isDefault is always true.
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			body.put("hospitalId", hospitalId);
			body.put("userId", user.getWebUserId());
			body.put("userName",user.getUsername());
			body.put("idCard", entity.getIdCard());
			body.put("sscardNo", entity.getSscardNo());
			body.put("name", entity.getName());
			body.put("siid", entity.getSiid());
			body.put("isDefault", true);
			HttpJsonFactory.getRequestFactory(activity, Urls.BIND_SSCARD_POST_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					Sscard bean = null;
					// Same rule as the health card binds: an absent or empty "entity" object
					// reaches the caller as null.
					if(json.has("entity")&&json.optJSONObject("entity").keys().hasNext()){
						bean = new Gson().fromJson(json.optJSONObject("entity").toString(), Sscard.class);
					}
					callBack.callBack(bean);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 社会卡绑定，带验证码的
	 */
	public static void bindSscardCardWithCode(final BaseActivity activity, Sscard entity, final String hospitalId, String verifyCode, String phone, String cardType, final CallBackInterface<Sscard> callBack) {
		// Extends bindSscardCard with phone, cardType and verifyCode, posting to the same endpoint
		// with the same result handling.
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			body.put("hospitalId", hospitalId);
			body.put("userId", user.getWebUserId());
			body.put("userName", user.getUsername());
			body.put("idCard", entity.getIdCard());
			body.put("sscardNo", entity.getSscardNo());
			body.put("name", entity.getName());
			body.put("siid", entity.getSiid());
			body.put("isDefault", true);
			//验证码验证的时候要用的参数
			body.put("phone",phone);
			body.put("cardType", cardType);
			body.put("verifyCode", verifyCode);

			HttpJsonFactory.getRequestFactory(activity, Urls.BIND_SSCARD_POST_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					Sscard bean = null;
					if (json.has("entity") && json.optJSONObject("entity").keys().hasNext()) {
						bean = new Gson().fromJson(json.optJSONObject("entity").toString(), Sscard.class);
					}
					callBack.callBack(bean);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 解绑健康卡
	 * @param activity
	 * @param hospitalId
	 * @param id
	 * @param callBack
	 */
	public static void unBindHealthCard(final BaseActivity activity,final String hospitalId,final String id,final CallBackInterface<Boolean> callBack){
		// The card is identified by "cardId" together with the user and hospital; the body
		// contains no card number.
		JSONObject body = new JSONObject();
		try {
			body.put("userId", UserManager.getInstance().getUser().getWebUserId());
			body.put("hospitalId", hospitalId);
			body.put("cardId", id);
			HttpJsonFactory.getRequestFactory(activity, Urls.UNBIND_HEALTH_CARD_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					// On success the activity switches back to its content view before the caller
					// is told true.
					activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
					callBack.callBack(true);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(false);
				}

				@Override
				public void error(String error) {
					// On a transport-level error the activity switches to its busy view and shows
					// the message; on "failed" only the toast appears, and both report false.
					activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
					ToastUtil.showToast(activity, error);
					callBack.callBack(false);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 解绑社保卡
	 * @param activity
	 * @param sscardid
	 * @param callBack
	 */
	public static void unBindSscard(final BaseActivity activity,final String sscardid,final CallBackInterface<Boolean> callBack){
		// Unbinding a social security card sends only the user id and the card's "id"; no hospital
		// is included.
		JSONObject body = new JSONObject();
		try {
			body.put("userId", UserManager.getInstance().getUser().getWebUserId());
			body.put("id", sscardid);
			HttpJsonFactory.getRequestFactory(activity, Urls.UNBIND_SSCARD_POST_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					callBack.callBack(true);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(false);
				}

				@Override
				public void error(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(false);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置为默认就诊卡/社保卡
	 * @param activity
	 * @param hospitalid
	 * @param cardtype
	 * @param cardno
	 * @param callBack
	 */
	public static void setDefaultCard(final BaseActivity activity,final String hospitalid,final String cardtype,final String cardno,final CallBackInterface<Boolean> callBack){
		// This request names the type key "cardtype" in lowercase, unlike the "cardType" key that
		// the bind calls send.
		JSONObject body = new JSONObject();
		try {
			body.put("userId", UserManager.getInstance().getUser().getWebUserId());
			body.put("hospitalId", hospitalid);

			body.put("cardNo", cardno);
			body.put("cardtype", cardtype);
			HttpJsonFactory.getRequestFactory(activity, Urls.SET_DEFAULTCARD_POST_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					callBack.callBack(true);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(false);
				}

				@Override
				public void error(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(false);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 卡校验
	 * @param activity
	 * @param callBack
	 * @param showTip 为true时校验完成后回调，否则立即回调
	 */
	public static void buildCheck(final BaseActivity activity, final CallBackInterface<Boolean> callBack, final boolean showTip){
		// The Boolean passed to the callback is always true; the actual outcome is written onto
		// the cached DefaultCard through setState and setHasCheck.
		JSONObject body = new JSONObject();
		final DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();//获取当前默认就诊卡信息
		final User user = UserManager.getInstance().getUser();
		final Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();//获取当前医院信息
		// With showTip false the caller is answered immediately, before any request. The check
		// still runs afterwards and updates the card quietly.
		if(!showTip){
			callBack.callBack(true);
		}
		// With no default card, nothing is sent; a waiting caller (showTip true) is released with
		// true.
		if(defaultCard == null) {//默认就诊卡如果为空
			if(showTip){
				callBack.callBack(true);
			}
			return;
		}
		// The hospital, type and card number are captured now so that each response can be
		// compared with whatever card and hospital are current when it arrives. If the user
		// switched in between, the stale result is not applied.
		final String hospitalid = currentHospital.getHospitalId();
		final String cardtype = defaultCard.getCardtype();
		final String cardNo = defaultCard.getCardNo();
		try {
			body.put("cardtype", defaultCard.getCardtype());
			body.put("userId", user.getWebUserId());
			body.put("hospitalId", currentHospital.getHospitalId());
			body.put("cardNo",defaultCard.getCardNo());
			body.put("hospitalCode",currentHospital.getHospitalCode());
			body.put("idCard", defaultCard.getIdCard());
			// "ssid" carries the same value as "idCard": the default card's ID number.
			body.put("ssid",  defaultCard.getIdCard());
			body.put("name", defaultCard.getName());
			body.put("phone", user.getTelMobile());
			LoggorUtil.i("CARDBUILDCHECK","verify");
			// Unlike the other requests in this class, the sixth argument to the factory is false
			// here.
			HttpJsonFactory.getRequestFactory(activity, Urls.CARD_BUILD_CHECK, body, false, false, false, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					LoggorUtil.i("CARDBUILDCHECK","get result");
					LoggorUtil.i("CHECKCHOISECARDBUILD","check build");

                    // Only the presence of "entity" is tested; nothing inside it is read before
                    // the card is marked valid.
                    if(json.has("entity")){
						DefaultCard latestCard = CardManager.getInstance().getDefaultCard();//获取当前默认就诊卡信息
						Hospital latestHospital = HospitalManager.getInstance().getCurrentHospital();//获取当前医院信息
						String newCardNo;
						// For type "1" the latest card's sscardNo is compared with the captured
						// cardNo, which was read through getCardNo. Example: captured type "1" and
						// number "A", with the latest card showing sscardNo "A", type "1" and the
						// same hospital, gives state true and hasCheck true.
						if (cardtype.equals("1")) {//社保卡
							newCardNo = latestCard.getSscardNo();
						} else {//就诊卡
							newCardNo = latestCard.getCardNo();
						}
                        LoggorUtil.i("CARDBUILDCHECK","success");
						LoggorUtil.i("CARDBUILDCHECK",newCardNo);
						LoggorUtil.i("CARDBUILDCHECK",cardNo);
						if(newCardNo.equals(cardNo)&&latestCard.getCardtype().equals(cardtype)&&latestHospital.getHospitalId().equals(hospitalid)){
                            LoggorUtil.i("CHECKCHOISECARDBUILD","check build success");
                            latestCard.setState(true);
							latestCard.setHasCheck(true);//设置已经校验
						}
					}
					// The waiting caller is released with true whether or not the card matched.
					if(showTip){
						callBack.callBack(true);
					}
				}

				@Override
				public void failed(String error) {
					LoggorUtil.i("CARDBUILDCHECK","failed:  "+error);
					ToastUtil.showToast(activity, error);
					DefaultCard latestCard = CardManager.getInstance().getDefaultCard();//获取当前默认就诊卡信息
					Hospital latestHospital = HospitalManager.getInstance().getCurrentHospital();//获取当前医院信息
					// A rejected card is marked state false but still checked; this comparison
					// uses getCardNo regardless of card type.
					if(latestCard.getCardNo().equals(cardNo)&&latestCard.getCardtype().equals(cardtype)&&latestHospital.getHospitalId().equals(hospitalid)){
						latestCard.setState(false);
						latestCard.setHasCheck(true);//设置已经校验
					}
					if(showTip){
						callBack.callBack(true);
					}
				}

				@Override
				public void error(String error) {
					LoggorUtil.i("CARDBUILDCHECK","error:  "+error);
					// A transport error leaves the card's state and check flags untouched; a
					// waiting caller still gets true.
					if(showTip){
						callBack.callBack(true);
					}
				}

				@Override
				public void complementRequest(boolean need) {
					LoggorUtil.i("CARDBUILDCHECK","complementRequest:  "+need);
					// This path hands the same callback to IndexPageOperator.getAd, so the
					// caller's callback may also be invoked from there.
					IndexPageOperator.getAd(activity, hospitalid, callBack);
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public static void getAllCard(final BaseActivity activity,String userId,final String hospitalId,String phone,final CallBackInterface<Boolean> callBack){
		// Queries every card the user holds at the given hospital and rebuilds the CardManager
		// cache from the response.
		JSONObject body = new JSONObject();
		try {
			body.put("hospitalId", hospitalId);
			body.put("phone", phone);
			body.put("userId", userId);
			HttpJsonFactory.getRequestFactory(activity, Urls.QUERY_HOSPITAL_CARD_POST_URL, body, false, false, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(final JSONObject json) {
					// Each sub-key is optional, and an absent key leaves that part of the cache as
					// it was. With no "entity" at all, the caller gets true and no check is run.
					if(json.has("entity")){
						try {
							JSONObject obj = json.getJSONObject("entity");
							Gson gson = new Gson();
							if(obj.has("sscard")){//社保卡
								JSONArray arr = obj.getJSONArray("sscard");
								List<Sscard> ssCardList = new ArrayList<Sscard>();
								for(int i = 0;i<arr.length();i++){
									JSONObject cardJson = arr.getJSONObject(i);
									Sscard card = gson.fromJson(cardJson.toString(), Sscard.class);
									ssCardList.add(card);
								}
								CardManager.getInstance().setSsCardList(ssCardList);
							}
							if(obj.has("healthCard")){//就诊卡
								JSONArray arr = obj.getJSONArray("healthCard");
								List<HealthCard> healthCardList = new ArrayList<HealthCard>();
								for(int i = 0;i<arr.length();i++){
									JSONObject cardJson = arr.getJSONObject(i);
									HealthCard card = gson.fromJson(cardJson.toString(), HealthCard.class);
									healthCardList.add(card);
								}
								CardManager.getInstance().setHealthCardList(healthCardList);
							}
							if(obj.has("defaultCard")){//设置默认就诊卡
								// "defaultCard" is first parsed into a Map only to test for
								// emptiness; an empty {} clears the cached default card instead of
								// storing a blank one.
								if(!new Gson().fromJson(obj.getJSONObject("defaultCard").toString(),Map.class).isEmpty()){
									DefaultCard defaultCard = new Gson().fromJson(obj.getJSONObject("defaultCard").toString(),DefaultCard.class);
									CardManager.getInstance().setDefaultCard(defaultCard);
								} else {//清空默认就诊卡
									CardManager.getInstance().setDefaultCard(null);
								}
							}
							if(obj.has("cardFrequentUsedList")){//设置就诊人群
								JSONArray arr = obj.getJSONArray("cardFrequentUsedList");
								List<DefaultCard> frequentCardList = new ArrayList<DefaultCard>();
								for(int i = 0; i<arr.length();i++){
									JSONObject cardJson = arr.getJSONObject(i);
									DefaultCard frequentCard = gson.fromJson(cardJson.toString(),DefaultCard.class);
									frequentCardList.add(frequentCard);
								}
								CardManager.getInstance().setFrequentCardList(frequentCardList);
							}
							// backUp runs only after every present section has been stored, so a
							// JSONException part way through skips the backup.
							CardManager.getInstance().backUp();//备份缓存数据
						} catch (JSONException e) {
							// Even after a parse error, the finally block runs buildCheck with
							// showTip true, so the caller's answer comes from buildCheck (always
							// true) rather than from here.
							e.printStackTrace();
						} finally{
							//查询完成后，进行校验操作
							buildCheck(activity,callBack,true);
						}
					}else{
						callBack.callBack(true);
					}
				}

				@Override
				public void failed(String error) {
					// A failed or errored query reports false without a toast and skips the
					// default card check.
					callBack.callBack(false);
				}

				@Override
				public void error(String error) {
					callBack.callBack(false);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取社保卡基本信息
	 * @param activity
	 * @param cardNo
	 * @param area
	 * @param name
	 * @param cbi
	 * 
	 */
	public static void getSscardInSuredInfo(final BaseActivity activity,String cardNo,String area,String name,CallBackInterface<JSONObject> cbi){
		// Convenience overload that always shows the loading indicator.
		getSscardInSuredInfo(activity, cardNo, area, name, true, cbi);
	}
	
	/**
	 * 获取社保卡基本信息
	 * @param activity
	 * @param cardNo
	 * @param area
	 * @param name
	 * @param isloading
	 * @param callBack
	 * 
	 */
	public static void getSscardInSuredInfo(final BaseActivity activity,String cardNo,String area, String name, boolean isloading, final CallBackInterface<JSONObject> callBack){
		// Looks up insured-person details for a social security card number in the given area
		// code, scoped to the current hospital.
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
			body.put("cardNo",cardNo);
			body.put("areaCode", area);
			body.put("name", name);
			body.put("hospitalId", currentHospital.getHospitalId());
			//部分医院需额外传身份证号
			if("350802".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())||"350124".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
				DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
				if(defaultCard!=null)
					body.put("idCard", defaultCard.getIdCard());
			}
			// isloading goes in the factory's loading position; the raw response JSON is handed
			// on, and null is passed on failure or error.
			HttpJsonFactory.getRequestFactory(activity, Urls.PATIENT_INSURED_INFO, body, false, isloading, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					callBack.callBack(json);
				}

				@Override
				public void failed(String error) {
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取就诊卡基本信息
	 * @param activity
	 * @param cardNo
	 * @param cardType
	 * @param name
	 * @param cbi
	 * 
	 */
	public static void getCardBaseInfo(final BaseActivity activity,String cardNo,String cardType,String name,CallBackInterface<JSONObject> cbi){
		// Delegates with no outpatient/inpatient flag, with the loading indicator and error
		// display both on.
		getCardBaseInfo(activity, cardNo, cardType, name, null, true, true, cbi);
	}

	/**
	 * 获取就诊卡基本信息
	 * @param activity
	 * @param cardNo
	 * @param cardType
	 * @param name
	 * @param outpatientOrhospital  门诊/住院标识，部分医院使用
	 * @param isloading
	 * @param isShowError
	 * @param callBack
	 *
	 */
	public static void getCardBaseInfo(final BaseActivity activity,String cardNo,String cardType,String name,String outpatientOrhospital,boolean isloading,boolean isShowError, final CallBackInterface<JSONObject> callBack){
		// The optional fields added depend on the current hospital id; the body always has cardNo,
		// cardtype, hospitalCode, name and hospitalId.
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
			body.put("cardNo",cardNo);
			body.put("cardtype", cardType);     
			body.put("hospitalCode", currentHospital.getHospitalCode());
			body.put("name", name);
			//按医院附加门诊/住院等参数
			if("350801".equals(currentHospital.getHospitalId())&&outpatientOrhospital!=null){
				body.put("outpatientOrhospital", outpatientOrhospital);
			}

			// For these two hospital ids the flag is forwarded, the value "hospital" also sets
			// patientInfoType, and the default card's ID number is added when one exists.
			if("350322".equals(currentHospital.getHospitalId())
					||"350124".equals(currentHospital.getHospitalId())){
				if(outpatientOrhospital!=null){
					if(outpatientOrhospital.equals("hospital")){//住院信息
						body.put("patientInfoType","hospital");
					}
					body.put("outpatientOrhospital", outpatientOrhospital);
				}

				DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
				if(defaultCard!=null)
					body.put("idCard", defaultCard.getIdCard());
			}
			if("530000".equals(currentHospital.getHospitalId())	 &&outpatientOrhospital!=null){
				body.put("outpatientOrhospital", outpatientOrhospital);
			}
			if("350681".equals(currentHospital.getHospitalId())	 &&outpatientOrhospital!=null){
				body.put("outpatientOrhospital", outpatientOrhospital);
			}
			// For this hospital id a fixed "bindCardPatientInfo" marker is sent instead of the
			// flag's value, but only when the flag is non-null.
			if("130000".equals(currentHospital.getHospitalId())	 &&outpatientOrhospital!=null){
				body.put("bindCardPatientInfo", "bindCardPatientInfo");
			}
			body.put("hospitalId", currentHospital.getHospitalId());
			LoggorUtil.i("ActivityUtilLog","module name:  "+activity.getModuleName()
					+"\n  packageName:    "+activity.getPackageName()
					+"\n  local class name:    "+activity.getLocalClassName()
					+"\n  component name:  "+activity.getComponentName());
			// This check ignores outpatientOrhospital. If HospitalConfig enables the inpatient
			// function and the global selection is 1, patientInfoType becomes "hospital" even when
			// the caller passed null, and it overwrites any earlier value.
			if(HospitalConfig.isContantInPationFunction()){
				if(GloableConfig.SELECTED_ID_IN_OR_UOT == 1){//住院
					body.put("patientInfoType", "hospital");
				}
			}
			// isShowError is passed through to the factory; in addition, "failed" always shows a
			// toast itself.
			HttpJsonFactory.getRequestFactory(activity, Urls.PATIENT_BASEINFO, body, false, isloading, isShowError, new HttpJsonCallBackInterface() {

				@Override
				public void success(final JSONObject json) {
					callBack.callBack(json);
				}

				@Override
				public void failed(String error) {
					ToastUtil.showToast(activity, error);
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Re-checks the default card in the blocking mode (showTip true), so cbi fires only after the
	 * check ends.
	 */
	public static void validateDefaultCardStatus(BaseActivity activity,CallBackInterface<Boolean> cbi){
		LoggorUtil.i("CARDBUILDCHECK","buildCheck");
		buildCheck(activity, cbi,true);
	}
	
	
	/**
	 * 验证健康卡是否可用
	 * @param activity
	 * @param cardNo
	 * @param cardType
	 * @param name
	 * @param callBack
	 */
	public static void checkHealthCardCanUse(final BaseActivity activity,String cardNo,String cardType,String name,final CallBackInterface<JSONObject> callBack){
		// Asks the server whether a health card can be used, sending the card, the current
		// hospital and the user's id and stored mobile.
		JSONObject body = new JSONObject();
		try {
			User user = UserManager.getInstance().getUser();
			Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
			body.put("cardNo",cardNo);
			body.put("cardtype",cardType);
			body.put("hospitalCode", currentHospital.getHospitalCode());
			body.put("name", name);
			body.put("hospitalId", currentHospital.getHospitalId());
			body.put("userId", user.getWebUserId());
			body.put("phone",user.getTelMobile());
			HttpJsonFactory.getRequestFactory(activity, Urls.VERIFY_HEALTH_CARD_URL, body, false, true, true, new HttpJsonCallBackInterface() {
				
				@Override
				public void success(JSONObject json) {
					// Success and error switch the activity to the content and busy views
					// respectively, while "failed" leaves the view unchanged; success passes the
					// JSON on, and both other outcomes pass null.
					activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
					callBack.callBack(json);
				}
				
				@Override
				public void failed(String error) {
					callBack.callBack(null);
				}
				
				@Override
				public void error(String error) {
					activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取健康通宝余额
	 * @param activity
	 * @param openId
	 * @param callBack
	 */
	public static void getJKTInfo(final BaseActivity activity, String openId, final CallBackInterface<JSONObject> callBack){
		// Sends only the openId; the response JSON is passed on unchanged, or null on failure or
		// error.
		JSONObject body = new JSONObject();
		try {
			body.put("openId",openId);
			HttpJsonFactory.getRequestFactory(activity, Urls.HEALTH_MST_BALANCE, body, false, true, true, new HttpJsonCallBackInterface(){
				@Override
				public void complementRequest(boolean complement) {

				}

				@Override
				public void success(JSONObject json) {
					callBack.callBack(json);
				}

				@Override
				public void failed(String error) {
					callBack.callBack(null);

				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取支持 ocr 切分的 区域参数
	 * @param activity
	 * @param callBack
	 */
	public static void getSupportOcrArea(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
		// The body stays empty and no put call is made, so no try block is needed around the
		// request.
		JSONObject body = new JSONObject();
		HttpJsonFactory.getRequestFactory(activity, Urls.SUPPORT_OCR_AREA, body, false, true, true, new HttpJsonCallBackInterface() {

			@Override
			public void success(JSONObject json) {
				callBack.callBack(json);
			}

			@Override
			public void failed(String error) {
				ToastUtil.showToast(activity, error);
				callBack.callBack(null);
			}

			@Override
			public void error(String error) {
				// On error the busy view and a toast are shown, but the callback is not invoked on
				// this path.
				activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
				ToastUtil.showToast(activity, error);
			}

			@Override
			public void complementRequest(boolean need) {
			}
		}).executeRequest(false);
	}

	/**
	 * 利用ocr识别社保卡
	 * @param activity
	 * @param hospitalId
	 * @param cardImg  bitmap 的 b64 码
	 * @param area
	 * @param callBack
	 */
	public static void identifySscard(final BaseActivity activity, String hospitalId, String cardImg, String area, final CallBackInterface<JSONObject> callBack) {
		JSONObject body = new JSONObject();
		try {
			// The type is fixed to "1", the same value buildCheck treats as a social security
			// card.
			body.put("cardtype", "1");
			body.put("hospitalId", hospitalId);
			body.put("cardImg", cardImg);
			body.put("area", area);
			HttpJsonFactory.getRequestFactory(activity, Urls.OCR_IDENTIFY, body, false, true, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					callBack.callBack(json);
				}

				@Override
				public void failed(String error) {
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取验证码 绑定就诊卡使用
	 * @param activity
	 * @param phone     手机号
	 * @param callBack
	 */
	public static void sendPhoneCode(final BaseActivity activity, String phone, final CallBackInterface<JSONObject> callBack) {
		// Requests an SMS code of type "addCard" for the current hospital; the bind methods that
		// take a verifyCode send the matching phone and code.
		JSONObject body = new JSONObject();
		try {
			Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
			body.put("phone", phone);
			body.put("codeType", "addCard");
			body.put("hospitalId",currentHospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity, Urls.PHONE_CODE, body, false, true, true, new HttpJsonCallBackInterface() {

				@Override
				public void success(JSONObject json) {
					callBack.callBack(json);
				}

				@Override
				public void failed(String error) {
					callBack.callBack(null);
				}

				@Override
				public void error(String error) {
					callBack.callBack(null);
				}

				@Override
				public void complementRequest(boolean need) {
				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
