/*
 * Wraps SettlementApi's payment calls. It turns JSON replies into a key-to-string map or into
 * lists of SettlementRecord and SettlementDetail beans, using the same entity-then-Gson pattern as
 * the other operators. excuteSettlement reads the pending payment text saved under the "JSXX"
 * preference and sends it through settlement. It then posts the outcome on the default EventBus
 * and opens either the success or the failure activity. That preference has to be written before
 * excuteSettlement is called, or the method returns false without sending anything.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.SettlementDetail;
import com.fenbetor.palmhospital.bean.SettlementRecord;
import com.fenbetor.palmhospital.prescent.api.SettlementApi;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementFaileActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementSuccessActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费页面操作类
 */
public class SettlementPageOperator {
    /**
     * 查询最近半年各月份费用信息
     *
     * @param activity
     * @param card
     * @param callBackInterface
     */
    public static void getHalfYearMonthData(BaseActivity activity, Card card,
                                            CallBackInterface<Map<String, Object>> callBackInterface) {
        SettlementApi.getHalfYearMonthData(activity, card, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resp) {
                // Every value in entity is converted with + "", so a number 120.5 is stored as
                // "120.5" and a JSON null as "null". The declared Object value type therefore only
                // ever holds Strings from this method.
                Map<String, Object> result = new HashMap<>();
                // A null reply or a missing "entity" delivers an empty map rather than null.
                if (resp != null && resp.has("entity")) {
                    JSONObject json = resp.optJSONObject("entity");
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        result.put(key, json.opt(key) + "");
                    }
                }
                callBackInterface.callBack(result);
            }
        });
    }

    /**
     * 查询已缴费列表
     *
     * @param activity
     * @param card
     * @param month
     * @param filter
     * @param callBackInterface
     */
    public static void getSettlementRecordList(BaseActivity activity, Card card, String month, String filter,
                                               CallBackInterface<List<SettlementRecord>> callBackInterface) {
        SettlementApi.getSettlementRecordList(activity, card, month, filter, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resp) {
                Gson gson = new Gson();
                List<SettlementRecord> list = new ArrayList<>();
                if (resp != null && resp.has("entity")) {
                    try {
                        JSONArray jsonArray = resp.getJSONArray("entity");
                        // A parse failure partway keeps the records already added, as in the other
                        // list loops.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), SettlementRecord.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callBackInterface.callBack(list);
            }
        });
    }

    /**
     * 查询未缴费列表
     *
     * @param activity
     * @param card
     * @param callBackInterface
     */
    public static void getSettlementList(BaseActivity activity, Card card,
                                         CallBackInterface<List<SettlementDetail>> callBackInterface) {
        SettlementApi.getSettlementList(activity, card, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resp) {
                Gson gson = new Gson();
                List<SettlementDetail> list = new ArrayList<>();
                if (resp != null && resp.has("entity")) {
                    try {
                        JSONArray jsonArray = resp.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SettlementDetail settlementDetail = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                    SettlementDetail.class);
                            // The raw element JSON is kept on each unpaid item alongside its
                            // parsed fields.
                            settlementDetail.setOriginJson(jsonArray.getJSONObject(i).toString());
                            list.add(settlementDetail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callBackInterface.callBack(list);
            }
        });
    }

    /**
     * 缴费
     *  @param activity
     * @param object
     * @param callBackInterface
     */
    public static void settlement(BaseActivity activity, JSONObject object, CallBackInterface<Boolean> callBackInterface) {
        // Passes the caller's callback straight to SettlementApi, so the Boolean it receives comes
        // from there unchanged.
        SettlementApi.settlement(activity, object, callBackInterface);

    }


    /**
     * 执行缴费
     *
     * @return
     */
    public static boolean excuteSettlement(final BaseActivity context, boolean fromHistoryRecord) {
        // A missing "JSXX" value is the only case that returns false. Every other path returns
        // true, including fromHistoryRecord being false or the stored text failing to parse as
        // JSON.
        String jsxx = SharedPreferencesUtil.get("JSXX");
        if (jsxx == null) return false;
        // Payment is sent only when fromHistoryRecord is true; otherwise nothing happens beyond
        // the preference check.
        if (fromHistoryRecord) {
            try {
                // 缴费
                settlement(context, new JSONObject(jsxx), new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean callbackData) {
                        // The outcome is posted on EventBus before the screen switch, in a
                        // BaseResponse tagged "settlement" that carries the Boolean result.
                        BaseResponse result = new BaseResponse();
                        result.setResFlag("settlement");
                        result.setSuccess(callbackData);
                        EventBus.getDefault().post(result);
                        // true leads to SettlementSuccessActivity and false to
                        // SettlementFaileActivity. Both are opened through
                        // IntentUtil.startActivityWithFinish on the context passed in.
                        if (callbackData) {
                            // 缴费成功
                            IntentUtil.startActivityWithFinish(context, SettlementSuccessActivity.class, null);
                        } else {
                            // 缴费失败
                            IntentUtil.startActivityWithFinish(context, SettlementFaileActivity.class, null);
                        }
                    }
                });
            } catch (JSONException e) {
            }
        }

        return true;
    }


}
