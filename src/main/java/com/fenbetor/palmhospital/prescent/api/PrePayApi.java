/*
 * Static helpers that build JSON request bodies for the prepayment and top-up server endpoints,
 * send each through HttpJsonFactory, and report back through a caller-supplied callback. The order
 * and record methods read the current user, current hospital and default card from their singleton
 * managers, so those must be set before a call. Each request runs through executeRequest, and
 * results reach the caller only through the callback. The handlers also switch the activity's body
 * view and show toasts. Any exception while a request is being built is caught and printed; in
 * that case no request is sent and the callback is never called.
 */
package com.fenbetor.palmhospital.prescent.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.DeviceUuidFactory;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePayApi {

    /**
     * Holds no state; the private constructor prevents instantiation, so all use goes through the
     * static methods.
     */
    private PrePayApi() {
    }

    /**
     * Sends only hospitalId, filled from the hospitalCode argument. On success the raw response
     * goes to callBack; on failure a toast is shown and callBack gets null. The error handler is
     * empty, so callBack is not called on that path.
     */
    public static void loadPayPlatform(final BaseActivity activity, String hospitalCode, final CallBackInterface<JSONObject> callBack) {
        JSONObject paramsMap = new JSONObject();
        try {
            paramsMap.put("hospitalId", hospitalCode);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HOSPITAL_PAY_PLATFORM, paramsMap, false, false, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject result) {
                    callBack.callBack(result);
                }

                @Override
                public void error(String exception) {

                }

                @Override
                public void failed(String returnMsg) {
                    activity.showToast(returnMsg);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean requestError) {

                }
            }).executeRequest(false);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Fills paramsMap, either the caller's object or a new one, with order fields and posts it to
     * ADD_PAY_ORDER. Keys the caller already set under the same names are overwritten. Success
     * restores the content view and passes the response on, failure passes null, and error only
     * shows the busy view without calling callBack.
     */
    public static void addPayOrder(final BaseActivity activity, String money, String tradeType, String payPlatform, boolean openInternetHospital, String medicareInfo, String medicareOrderNo, JSONObject paramsMap, final CallBackInterface<JSONObject> callBack) {

        if (paramsMap == null) {
            paramsMap = new JSONObject();
        }
        try {
            // If any manager returns null, the getter calls below throw a NullPointerException; it
            // is caught at the end and no order is sent.
            User user = UserManager.getInstance().getUser();
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("money", money);
            paramsMap.put("userName", user.getTelMobile());
            paramsMap.put("userId", user.getWebUserId());
            paramsMap.put("cardNo", defaultCard.getCardNo());
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("hospitalName", hospital.getHospitalName());
            paramsMap.put("hospitalCode", hospital.getHospitalCode());
            paramsMap.put("cardtype", defaultCard.getCardtype());
            // For this one hospitalId, hospitalCode is sent as a JSON string holding payType and
            // the medicare fields instead of the hospital's own code.
            if ("450401".equals(hospital.getHospitalId())) {
                // When a YBJS value is stored, it becomes payType, and cardNo and cardtype are
                // replaced as well.
                String card = SharedPreferencesUtil.get("YBJS");
                if (card != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("payType", card);
                    map.put("medicareInfo", medicareInfo);
                    map.put("medicareOrderNo", medicareOrderNo);
                    Gson gson = new Gson();
                    // Gson omits null map values by default. For example, with card "X",
                    // medicareInfo "M" and a null medicareOrderNo, the result holds only payType
                    // "X" and medicareInfo "M". Key order is not fixed because the map is a
                    // HashMap.
                    String hos = gson.toJson(map);
                    paramsMap.put("hospitalCode", hos);
                    // Joins the card number and the ID card with "&". For example, card "123" and
                    // ID "456" give "123&456".
                    paramsMap.put("cardNo", defaultCard.getCardNo() + "&" + defaultCard.getIdCard());
                    // The instance is discarded; it is constructed only so that the static uuid is
                    // read afterwards.
                    new DeviceUuidFactory(activity);
                    paramsMap.put("cardtype", DeviceUuidFactory.uuid.toString());
                    // Removes the stored value after one use, so the next order for this hospital
                    // takes the else branch unless YBJS is stored again.
                    SharedPreferencesUtil.delete("YBJS");
                } else {
                    Map<String, String> map = new HashMap<>();
                    // For example, openInternetHospital true gives payType "addMoney" and false
                    // gives "paySelf"; the medicare fields are added the same way as above.
                    map.put("payType", openInternetHospital ? "addMoney" : "paySelf");
                    map.put("medicareInfo", medicareInfo);
                    map.put("medicareOrderNo", medicareOrderNo);
                    Gson gson = new Gson();
                    String hos = gson.toJson(map);
                    paramsMap.put("hospitalCode", hos);
                }
            } else {
                paramsMap.put("hospitalCode", hospital.getHospitalCode());
            }

            paramsMap.put("tradeType", tradeType);
            paramsMap.put("payPlatform", payPlatform);
            HttpJsonFactory.getRequestFactory(activity, Urls.ADD_PAY_ORDER, paramsMap, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject result) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(result);
                }

                @Override
                public void error(String exception) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String returnMsg) {
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean requestError) {

                }
            }).executeRequest(false);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    /**
     * 添加支付订单，jsonStr 不为空时作为 hospitalCode 提交
     */
    public static void addPayOrderAddJsonStr(final BaseActivity activity, String money, String tradeType, String payPlatform, String jsonStr, boolean openInternetHospital, final CallBackInterface<JSONObject> callBack) {
        // Always starts from a fresh JSONObject, unlike addPayOrder, so no caller fields are
        // carried over. Failure is reported as an object rather than null.
        JSONObject paramsMap = new JSONObject();
        try {
            User user = UserManager.getInstance().getUser();
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("money", money);
            paramsMap.put("userName", user.getTelMobile());
            paramsMap.put("userId", user.getWebUserId());
            paramsMap.put("cardNo", defaultCard.getCardNo());
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("hospitalName", hospital.getHospitalName());
            // Looks up the current hospital again through the manager. In this branch hospitalCode
            // is a plain word rather than JSON, and jsonStr is ignored.
            if ("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                paramsMap.put("hospitalCode", openInternetHospital ? "addMoney" : "paySelf");
            } else {
                // TextUtils.isEmpty is true for both null and "". For example, jsonStr null sends
                // the hospitalId, and jsonStr "{...}" is sent as given.
                paramsMap.put("hospitalCode", TextUtils.isEmpty(jsonStr) ? hospital.getHospitalId() : jsonStr);
            }
            paramsMap.put("tradeType", tradeType);
            paramsMap.put("payPlatform", payPlatform);
            paramsMap.put("cardtype", defaultCard.getCardtype());
            HttpJsonFactory.getRequestFactory(activity, Urls.ADD_PAY_ORDER, paramsMap, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject result) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(result);
                }

                @Override
                public void error(String exception) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String returnMsg) {
                    // Lets the caller tell failure from success by checking isError. For example,
                    // a failure with returnMsg "m" produces {"isError":true,"msg":"m"}.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("isError", true);
                        json.put("msg", returnMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callBack.callBack(json);
                }

                @Override
                public void complementRequest(boolean requestError) {

                }
            }).executeRequest(false);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * 检查订单状态
     */
    public static void checkOrderState(final BaseActivity activity, JSONObject paramsMap, final CallBackInterface<Boolean> callBack) {
        // paramsMap must not be null; a null value throws when hospitalId is put, the exception is
        // caught, and no request is made. The caller's object is changed in place.
        try {
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("hospitalCode", hospital.getHospitalCode());
            HttpJsonFactory.getRequestFactory(activity, Urls.CHECK_ORDERFORMSTATE_URL, paramsMap, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject result) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    // The caller gets only true or false; the response body is not passed on.
                    callBack.callBack(true);
                }

                @Override
                public void error(String exception) {
                    // Unlike the other error handlers, this one also shows the exception text as a
                    // toast. callBack is still not called.
                    activity.showToast(exception);
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String returnMsg) {
                    activity.showToast(returnMsg);
                    // Failure switches back to the content view before reporting false, so the
                    // screen is not left on the busy view.
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(false);
                }

                @Override
                public void complementRequest(boolean requestError) {

                }
            }).executeRequest(false);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    /**
     * 获取半年月充值金额
     */
    public static void getHalfYearMonthData(final BaseActivity activity, Card card, final CallBackInterface<JSONObject> callBack) {
        // Queries monthly top-up amounts for the given card's number and type. A null card throws
        // at getCardtype and is caught, so no request is sent.
        JSONObject paramsMap = new JSONObject();
        try {
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("cardtype", card.getCardtype());
            paramsMap.put("cardNo", card.getCardNo());
            HttpJsonFactory.getRequestFactory(activity, Urls.BANK_ORDERFORM_MONTH_AMOUNT, paramsMap, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject result) {
                    // Success shows the content view before handing the result on, so the callback
                    // runs with the content already visible.
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(result);
                }

                @Override
                public void error(String exception) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String returnMsg) {
                    activity.showToast(returnMsg);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean requestError) {

                }
            }).executeRequest(false);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Requests top-up records for one card between startDate and endDate. The dates are passed
     * through unchanged, with no format or order check here.
     */
    public static void getPrePayRecordList(final BaseActivity activity, Card card, String startDate, String endDate, final CallBackInterface<JSONObject> callBack) {
        JSONObject paramsMap = new JSONObject();
        try {
            User user = UserManager.getInstance().getUser();
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            paramsMap.put("hospitalId", hospital.getHospitalId());
            paramsMap.put("userId", user.getWebUserId());
            paramsMap.put("cardNo", card.getCardNo());
            paramsMap.put("cardtype", card.getCardtype());
            paramsMap.put("startDate", startDate);
            paramsMap.put("endDate", endDate);
            HttpJsonFactory.getRequestFactory(activity, Urls.TOPUP_RECORD_NETBANK, paramsMap, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject result) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(result);
                }

                @Override
                public void error(String exception) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String returnMsg) {
                    // Failure shows the server message and returns null, so callers must check for
                    // null before reading the result.
                    activity.showToast(returnMsg);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean requestError) {
                }
            }).executeRequest(false);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

}
