/*
 * Builds request parameters for message-center and queue-calling requests to MessageApi and turns
 * the JSON replies into beans with Gson. List methods hand the caller a list that is empty when
 * the reply is null or has no "entity". Single-object methods hand the caller the parsed bean, or
 * null when nothing is there. notificationQuery chooses between a card-based and a user-based
 * query from GloableConfig.AppVersionCode. setQueueUpTicketCallDivide reports only whether any
 * reply arrived.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.MessageAlarm;
import com.fenbetor.palmhospital.bean.QueueTicket;
import com.fenbetor.palmhospital.bean.QueueUpTicketCall;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.api.MessageApi;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  消息中心页面业务类
 */
public class MessagePageOperator {
    /**
     * 获取APP消息
     * @param callBack   回调函数
     * @param page     页数
     */
    public static void notificationQuery(final BaseActivity activity, int page, final CallBackInterface<List<MessageAlarm>> callBack) {
        //返回参数
        JSONObject paramesJson = new JSONObject();
        try {
            HospitalManager.getInstance().getCurrentHospital();
            //旧版本按默认卡查询，新版本按用户查询
            if(GloableConfig.AppVersionCode < 323) {
                DefaultCard card = CardManager.getInstance().getDefaultCard();
                // With no default card, none of the card fields is added and the request carries
                // only the page number.
                if (card != null) {
                    paramesJson.put("cardNo", card.getCardNo());
                    // The card type is always sent as the fixed string "1" on this path.
                    paramesJson.put("cardtype", "1");
                    paramesJson.put("name", card.getName());
                    paramesJson.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
                }
            }else{
                // With no logged-in user, getUser() returns null and this call throws inside the
                // outer try, which only prints the trace, so no request is sent and the callback
                // is not called.
                paramesJson.put("userId", UserManager.getInstance().getUser().getWebUserId());

            }
            // The page number is added on both branches.
            paramesJson.put("page",page);
            MessageApi.notificationQuery(activity, paramesJson, new CallBackInterface<JSONObject>() {
                @Override
                public void callBack(JSONObject target) {
                    Gson gson = new Gson();
                    List<MessageAlarm> myAlarms = new ArrayList<MessageAlarm>();
                    if (target != null && target.has("entity")) {
                        try {
                            JSONArray array = target.getJSONArray("entity");
                            for (int i = 0; i < array.length(); i++) {
                                MessageAlarm alarm = gson.fromJson(array.getJSONObject(i).toString(), MessageAlarm.class);
                                myAlarms.add(alarm);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callBack.callBack(myAlarms);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取动态消息
     * @param cardNo                      卡号
     * @param cardType                    卡种
     * @param hospitalId                  医院ID
     * @param name                        姓名
     * @param messageType                 消息类型
     * @param callBack                    回调函数
     */
    public static void getCurrenDateQueueMessage(final BaseActivity activity, String cardNo, String cardType, String hospitalId, String name, String messageType, final CallBackInterface<List<QueueTicket>> callBack) {
        //返回参数

        JSONObject parmesJson = new JSONObject();
        // If building the parameters throws, the outer catch prints the trace and neither the
        // request nor the callback happens.
        try {
            HospitalManager.getInstance().getCurrentHospital();
            parmesJson.put("cardNo", cardNo);
            parmesJson.put("cardtype", cardType);
            parmesJson.put("hospitalId", hospitalId);
            parmesJson.put("name", name);
            parmesJson.put("messageType", messageType);
            MessageApi.getCurrenDateQueueMessage(activity, parmesJson, new CallBackInterface<JSONObject>() {
                @Override
                public void callBack(JSONObject target) {
                    Gson gson = new Gson();
                    List<QueueTicket> myAlarms = new ArrayList<QueueTicket>();
                    if (target != null && target.has("entity")) {
                        try {
                            JSONArray array = target.getJSONArray("entity");
                            for (int i = 0; i < array.length(); i++) {
                                myAlarms.add(gson.fromJson(array.getJSONObject(i).toString(), QueueTicket.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callBack.callBack(myAlarms);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取取号信息 网络访问
     * @param queueId                          获取取号信息唯一码
     * @param callBack                    回调函数
     */
    public static void flushQueueMessage(BaseActivity activity, String queueId, final CallBackInterface<QueueTicket> callBack) {
        MessageApi.flushQueueMessage(activity, queueId, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                // The reply's "entity" is a single object here, not an array. A missing entity or
                // a null reply gives null. A parse failure prints the trace and does not call the
                // callback.
                if (target != null && target.has("entity")) {
                    Gson gson = new Gson();
                    try {
                        callBack.callBack(gson.fromJson(target.getJSONObject("entity").toString(), QueueTicket.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.callBack(null);
                }
            }
        });
    }

    /**
     * 扫描叫号数据
     *
     * @param callBack                  回调函数
     */
    public static void queueUpTicketList(final BaseActivity activity,final CallBackInterface<QueueUpTicketCall> callBack){
        MessageApi.queueUpTicketList(activity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                // Same single-object handling as flushQueueMessage, parsing the entity into a
                // QueueUpTicketCall.
                if (target != null && target.has("entity")) {
                    Gson gson = new Gson();
                    try {
                        callBack.callBack(gson.fromJson(target.getJSONObject("entity").toString(), QueueUpTicketCall.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.callBack(null);
                }
            }
        });
    }

    /**
     * 获取排队叫号患者在候诊患者的实时信息
     *
     * @param callBack                 回调函数
     */
    public static void queueUpTicketFlush(final BaseActivity activity, final CallBackInterface<List<QueueUpTicketCall.Waiting>> callBack){
        MessageApi.queueUpTicketFlush(activity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                Gson gson = new Gson();
                List<QueueUpTicketCall.Waiting> myAlarms = new ArrayList<QueueUpTicketCall.Waiting>();
                // Each array element becomes a QueueUpTicketCall.Waiting; a failed element stops
                // the loop and keeps the earlier ones.
                if (target != null && target.has("entity")) {
                    try {
                        JSONArray array = target.getJSONArray("entity");
                        for (int i = 0; i < array.length(); i++) {
                            myAlarms.add(gson.fromJson(array.getJSONObject(i).toString(),QueueUpTicketCall.Waiting.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(myAlarms);
            }
        });
    }

    /**
     * 修改队列的修改阶段区隔
     *
     * @param divide             排队叫号 阶段区隔
     * @param callBack           回调函数
     */
    public static void setQueueUpTicketCallDivide(final BaseActivity activity, String divide, final CallBackInterface<Boolean> callBack){
        MessageApi.setQueueUpTicketCallDivide(activity, divide, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                // Success means only that a non-null reply arrived; the reply's contents are not
                // checked.
                callBack.callBack(target != null);
            }
        });
    }
}
