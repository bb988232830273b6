/*
 * Wraps PrePayApi for prepayment pages: loading payment platforms, creating orders, checking order
 * state, and reading monthly totals and recharge records. All three addPayOrder overloads reach
 * the same PrePayApi.addPayOrder call, filling in "" for name and zjcd and null for extras when
 * they are not given. Order creation and the state check pass the caller's callback straight
 * through. The platform, month-data and record methods parse the reply's "entity" array first and
 * always hand back a collection.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.bean.PrePayRecord;
import com.fenbetor.palmhospital.prescent.api.PrePayApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预交费页面 业务类
 *
 */
public class PrePayPageOperator {
    /**
     * 获取支付平台列表
     * @param hospitalId                    医院Id
     * @param callBack                  回调函数
     */
    public static void loadPayPlatform(final BaseActivity activity, String hospitalId, final CallBackInterface<List<PayType>> callBack){
        PrePayApi.loadPayPlatform(activity, hospitalId, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                Gson gson = new Gson();
                List<PayType> platforms = new ArrayList<PayType>();
                // A null reply or a missing "entity" gives an empty list; a JSONException mid-loop
                // keeps the platforms already parsed.
                if (target != null && target.has("entity")) {
                    try {
                        JSONArray array = target.getJSONArray("entity");
                        for (int i = 0; i < array.length(); i++) {
                            PayType platform = gson.fromJson(array.getJSONObject(i).toString(), PayType.class);
                            platforms.add(platform);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(platforms);
            }
        });
    }

    /**
     * 创建预交费订单
     *
     * @param cardNo             卡号
     * @param cardtype           卡种
     * @param hospitalId         医院ID
     * @param callBack           回调函数
     */
    public static void addPayOrder(final BaseActivity activity, String cardNo, String cardtype, String hospitalId, boolean isPrePayMent, final CallBackInterface<JSONObject> callBack){

        // The shortest overload sends empty strings for name and zjcd and null extras.
        PrePayApi.addPayOrder(activity, cardNo, cardtype, hospitalId, isPrePayMent, "", "", null, callBack);
    }


    /**
     * 创建预交费订单
     *
     * @param hospitalId         医院ID
     * @param callBack           回调函数
     */
    public static void addPayOrder(final BaseActivity activity, String cardNo, String cardtype, String hospitalId, boolean isPrePayMent, String name, String zjcd, final CallBackInterface<JSONObject> callBack){

        // Same as the full overload with extras set to null.
        PrePayApi.addPayOrder(activity, cardNo, cardtype, hospitalId, isPrePayMent, name, zjcd,null,callBack);
    }

    /**
     * 创建预交费订单
     *
     * @param hospitalId         医院ID
     * @param callBack           回调函数
     */
    public static void addPayOrder(final BaseActivity activity, String cardNo, String cardtype, String hospitalId, boolean isPrePayMent, String name, String zjcd, JSONObject extras, final CallBackInterface<JSONObject> callBack){
        // The full overload; the two shorter ones fill in defaults for what they omit and send the
        // same request.
        PrePayApi.addPayOrder(activity, cardNo, cardtype, hospitalId, isPrePayMent, name, zjcd,extras,callBack);
    }

    /**
     * 创建预交费订单
     *
     * @param cardNo             卡号
     * @param cardtype           卡种
     * @param hospitalId         医院ID
     * @param callBack           回调函数
     */
    public static void addPayOrderAddJsonStr(final BaseActivity activity, String cardNo, String cardtype, String hospitalId, String jsonstr, boolean isPrePayMent, final CallBackInterface<JSONObject> callBack){
        // jsonstr is forwarded unchanged to a separate PrePayApi method rather than through
        // addPayOrder.
        PrePayApi.addPayOrderAddJsonStr(activity, cardNo, cardtype, hospitalId,jsonstr, isPrePayMent,callBack);
    }

    /**
     * 检查订单状态
     *
     * @param orderInfo          订单信息
     * @param callBack           回调
     */
    public static void checkOrderState(final BaseActivity activity, JSONObject orderInfo, final CallBackInterface<Boolean> callBack){
        // A pure pass-through: the caller's callback gets PrePayApi's result directly.
        PrePayApi.checkOrderState(activity, orderInfo, callBack);
    }

    /**
     * 获取半年的月数据情况
     *
     * @param callBack            回调函数
     */
    public static void getHalfYearMonthData(final BaseActivity activity, Card card, final CallBackInterface<Map<String, Object>> callBack){
        PrePayApi.getHalfYearMonthData(activity, card, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                // Builds a map from each element's "date", or else its "month", to its "amount"
                // string. For example {"month":"m1","amount":"120"} gives m1 -> "120". An element
                // with both fields uses "date", one with neither is skipped, and a repeated key
                // keeps the later amount.
                Map<String, Object> map = new HashMap<String, Object>();
                if (target != null) {
                    JSONArray array = target.optJSONArray("entity");
                    // The null check sits in the loop condition, so a reply without an "entity"
                    // array gives an empty map.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        String key = null;
                        if (object.has("date")) {
                            key = object.optString("date");
                        } else if (object.has("month")) {
                            key = object.optString("month");
                        }

                        if (key != null) {
                            map.put(key, object.optString("amount"));
                        }
                    }
                }
                callBack.callBack(map);
            }
        });
    }

    /**
     * 获取 充值流水
     *
     * @param card              卡
     * @param beginDate         开始时间
     * @param endDate           结束时间
     * @param callBack          回调函数
     */
    public static void getPrePayRecordList(final BaseActivity activity, Card card, String beginDate, String endDate, final CallBackInterface<List<PrePayRecord>> callBack){
        PrePayApi.getPrePayRecordList(activity, card, beginDate, endDate, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                Gson gson = new Gson();
                List<PrePayRecord> records = new ArrayList<PrePayRecord>();
                // There is no has("entity") check here: a missing entity makes getJSONArray throw,
                // the catch prints it, and the callback receives an empty list.
                if (target != null) {
                    try {
                        JSONArray array = target.getJSONArray("entity");
                        for (int i = 0; i < array.length(); i++) {
                            PrePayRecord record = gson.fromJson(array.getJSONObject(i).toString(), PrePayRecord.class);
                            records.add(record);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The callback runs whether or not parsing failed, with the records read up to any
                // failure.
                callBack.callBack(records);
            }
        });
    }
}
