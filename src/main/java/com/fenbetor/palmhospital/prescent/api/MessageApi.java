/*
 * Sends the message, queue and waiting-number requests and hands the raw response JSON, or null,
 * to the caller's callback. Two methods post a body that the caller has already built. The others
 * fill the body from the default card in CardManager, the web user id in UserManager and the
 * current hospital in HospitalManager, so all three must be set first. Most handlers switch the
 * activity to its content view on success and to its busy view on error.
 * setQueueUpTicketCallDivide leaves the view alone.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * 
 * 描述:消息界面接口
 */
public class MessageApi {


	/**
	 * 
	 * 方法属性：notificationQuery 描述：消息通知
	 */
	public static void notificationQuery(final BaseActivity activity,
			JSONObject jsonObject,
			final CallBackInterface<JSONObject> callBack
			) {
		// The caller's JSON goes out unchanged and this call has no try, so any exception from the
		// factory reaches the caller.
		HttpJsonFactory.getRequestFactory(activity,
				Urls.MESSAGE_NOTIFICATION_QUEUE, jsonObject, false, true,
				true, new HttpJsonCallBackInterface() {
					@Override
					public void success(JSONObject jsonObject) {
						activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
						callBack.callBack(jsonObject);
					}

					@Override
					public void error(String errorMessage) {
						activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
						// Here both error and failed pass null, so every failure reaches the
						// caller.
						callBack.callBack(null);
					}

					@Override
					public void failed(String errorMessage) {
						callBack.callBack(null);
					}

					@Override
					public void complementRequest(boolean isSuccess) {
						
					}
				}).executeRequest(false);
	}

	/**
	 * 
	 * 方法属性：getCurrenDateQueueMessage 描述：获取当天挂号的列表
	 */
	public static void getCurrenDateQueueMessage(final BaseActivity activity,
			JSONObject jsonObject, final CallBackInterface<JSONObject> callBack) {
		// As with notificationQuery, the caller supplies the body and nothing here checks its
		// fields.
		HttpJsonFactory.getRequestFactory(activity, Urls.LINEUP_RECORD_QUERY,
				jsonObject, false, true, true, new HttpJsonCallBackInterface() {
					@Override
					public void success(JSONObject jsonObject) {
						activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
						callBack.callBack(jsonObject);
					}

					@Override
					public void error(String errorMessage) {
						activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
						callBack.callBack(null);
					}

					@Override
					public void failed(String errorMessage) {
						callBack.callBack(null);
					}

					@Override
					public void complementRequest(boolean isSuccess) {
						
					}
				}).executeRequest(false);
	}

	/**
	 * 
	 * 方法属性：flushQueueMessage 描述：刷新排队记录
	 */
	public static void flushQueueMessage(final BaseActivity activity,
			String recordId,final CallBackInterface<JSONObject> callBack) {

		JSONObject jsonObject = new JSONObject();

		try {
			// Only the record id is sent; it identifies which queue record is refreshed.
			jsonObject.put("recordId", recordId);
			HttpJsonFactory.getRequestFactory(activity, Urls.LINEUP_RECORD_REFRESH,
					jsonObject, false, true, true,
					new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
						}

						@Override
						public void error(String errorMessage) {
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void failed(String errorMessage) {
							// failed shows the message as a toast before passing null, while error
							// switches to the busy view instead.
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

	/**
	 * 
	 * 方法属性：queueUpTicketList 描述：取号等待列表
	 * @param activity 
	 */
	public static void queueUpTicketList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
		JSONObject jsonObject = new JSONObject();
		// The manager lookups run outside the try. Null values they return fail only on the getter
		// calls inside it, where the exception is caught and no request is sent.
		DefaultCard defaultCard=CardManager.getInstance().getDefaultCard();
		User user=UserManager.getInstance().getUser();
		Hospital currentHospital=HospitalManager.getInstance().getCurrentHospital();
		try {
			jsonObject.put("cardNo", defaultCard.getCardNo());
			jsonObject.put("name", defaultCard.getName());
			// idCard is sent only by this request and not by the refresh below.
			jsonObject.put("idCard", defaultCard.getIdCard());
			jsonObject.put("cardtype", defaultCard.getCardtype());
			jsonObject.put("hospitalId", currentHospital.getHospitalId());
			jsonObject.put("userId", user.getWebUserId());
			HttpJsonFactory.getRequestFactory(activity,
					Urls.LINEUP_PAGE_INIT, jsonObject, false, true,
					true, new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
						}

						@Override
						public void error(String errorMessage) {
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void failed(String errorMessage) {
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

	/**
	 * 
	 * 方法属性：queueUpTicketFlush 描述：刷新等待队列
	 */
	public static void queueUpTicketFlush(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
		JSONObject jsonObject = new JSONObject();
		DefaultCard defaultCard=CardManager.getInstance().getDefaultCard();
		User user=UserManager.getInstance().getUser();
		Hospital currentHospital=HospitalManager.getInstance().getCurrentHospital();
		try {
			jsonObject.put("cardNo", defaultCard.getCardNo());
			jsonObject.put("name", defaultCard.getName());
			jsonObject.put("cardtype", defaultCard.getCardtype());
			jsonObject.put("hospitalId", currentHospital.getHospitalId());
			jsonObject.put("userId", user.getWebUserId());
			// Apart from omitting idCard, this differs from queueUpTicketList only in the fifth
			// factory argument, which is false here.
			HttpJsonFactory.getRequestFactory(activity, Urls.LINEUP_WAITING_LIST,
					jsonObject, false, false, true,
					new HttpJsonCallBackInterface() {
						@Override
						public void success(JSONObject jsonObject) {
							activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
							callBack.callBack(jsonObject);
						}

						@Override
						public void error(String errorMessage) {
							activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
							callBack.callBack(null);
						}

						@Override
						public void failed(String errorMessage) {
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
	
	/**
	 * 
	 * 方法属性：setQueueUpTicketCallDivide 描述：设置号叫分钟数
	 */
	public static void setQueueUpTicketCallDivide(final BaseActivity activity,final String settingValue, final CallBackInterface<JSONObject> callBackInterface) {
		JSONObject jsonObject = new JSONObject();
		DefaultCard defaultCard=CardManager.getInstance().getDefaultCard();
		User user=UserManager.getInstance().getUser();
		Hospital currentHospital=HospitalManager.getInstance().getCurrentHospital();
		try {
			jsonObject.put("userId", user.getWebUserId());
			jsonObject.put("settingValue", settingValue);
			// The setting code is fixed. Only settingValue varies, and it is sent exactly as the
			// caller passed it.
			jsonObject.put("settingCode", "waitNumberNotify");
			jsonObject.put("cardNo", defaultCard.getCardNo());
			jsonObject.put("name", defaultCard.getName());
			jsonObject.put("cardtype", defaultCard.getCardtype());
			jsonObject.put("hospitalId", currentHospital.getHospitalId());
			HttpJsonFactory.getRequestFactory(activity, Urls.USER_SETTING,
					jsonObject, false, true, true,
					new HttpJsonCallBackInterface() {
						// No view change happens here. Success passes the response, and both error
						// and failed pass null.
						@Override
						public void success(JSONObject jsonObject) {
							callBackInterface.callBack(jsonObject);
						}

						@Override
						public void error(String errorMessage) {
							callBackInterface.callBack(null);
						}

						@Override
						public void failed(String errorMessage) {
							callBackInterface.callBack(null);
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
