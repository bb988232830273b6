/*
 * Wraps the appointment-related AppointApi calls so screens get typed beans instead of raw JSON.
 * Each method passes the caller's arguments to AppointApi together with an anonymous callback. The
 * list-style queries read the "entity" array of the response, turn each element into a bean with
 * Gson, and can also refill a caller-owned list with the raw JSON of each element, so the screen
 * can send that JSON back later. Booking calls hand back the response unchanged. No-card booking
 * and cancellation report only whether any response came back.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.AppointDate;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.AppointRecord;
import com.fenbetor.palmhospital.bean.AppointTime;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.NoCardAppoint;
import com.fenbetor.palmhospital.bean.check.CheckAppoint;
import com.fenbetor.palmhospital.prescent.api.AppointApi;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointPageOperator {

    /**
     * 获取可预约时间段
     * @param baseActivity
     */
    public static void getAppointDateScope(final BaseActivity baseActivity, String KSBM, final CallBackInterface<JSONObject> callBack) {
        // Request body for the date-scope query; the department code goes out under the key
        // KSTYPE, beside the method name, the current hospital's id and the appointment flow type.
        JSONObject param = new JSONObject();
        try {
            param.put("methodName", "getAppointmentDate");
            param.put("KSTYPE", KSBM);
            param.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            param.put("flowType", AppointController.getFlowType());
            // callBack gets only the "entity" object of the response; the Gson instance made
            // inside is never used.
            AppointApi.getAppointDateScope(baseActivity, param, new CallBackInterface<JSONObject>() {
                @Override
                public void callBack(JSONObject resultJson) {
                    Gson gson = new Gson();
                    // If the response is null or has no "entity" key, callBack is never invoked,
                    // so the caller must not wait on it for a failure signal.
                    if (resultJson != null && resultJson.has("entity")) {
                        callBack.callBack(resultJson.optJSONObject("entity"));
                    }
                }
            });
        } catch (JSONException e) {
            // If building the parameters throws, the request is not sent and callBack is never
            // invoked.
            e.printStackTrace();
        }
    }

    /**
     * 获取科室列表
     *
     * @param param
     * @param baseActivity
     */
    public static void getOffice(final BaseActivity baseActivity, JSONObject param, String KSBM, String type, final List<String> jsonData, final CallBackInterface<List<AppointOffice>> callBack) {
        // Hands back the office list and refills jsonData with each office's raw JSON string, in
        // the same order, so jsonData.get(i) matches appointOffices.get(i).
        AppointApi.getAppointOffice(baseActivity, param, KSBM, type, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                Gson gson = new Gson();
                List<AppointOffice> appointOffices = new ArrayList<AppointOffice>();
                if (resultJson != null && resultJson.has("entity")) {
                    try {
                        JSONArray jsonArray = resultJson.getJSONArray("entity");
                        // jsonData is cleared only after an "entity" array has been read, so on a
                        // null or entity-less response the caller's earlier strings stay in place.
                        jsonData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is read twice: once as a bean for the returned
                            // list and once as a string for jsonData.
                            AppointOffice appointOffice = gson.fromJson(jsonArray.getJSONObject(i).toString(), AppointOffice.class);
                            appointOffices.add(appointOffice);
                            jsonData.add(jsonArray.getJSONObject(i).toString());
                        }
                    } catch (JSONException e) {
                        // Parsing stops at the first bad element, but the items read so far are
                        // kept; with three entries and a non-object third one, two offices are
                        // returned.
                        e.printStackTrace();
                    }
                }
                // Runs on every response, so a failed or empty response reaches the caller as an
                // empty list, never as null.
                callBack.callBack(appointOffices);
            }
        });
    }

    /**
     * 获取医生列表
     *
     * @param param
     * @param baseActivity
     */
    public static void getDoctor(BaseActivity baseActivity, JSONObject param, final List<String> jsonData, final CallBackInterface<List<AppointDoctor>> callBack) {
        AppointApi.getAppointDoctor(baseActivity, param, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                Gson gson = new Gson();
                List<AppointDoctor> appointDoctors = new ArrayList<AppointDoctor>();
                // Unlike getOffice, jsonData is cleared before the response is checked, so a
                // failed request leaves it empty.
                jsonData.clear();
                if (resultJson != null && resultJson.has("entity")) {
                    try {
                        JSONArray jsonArray = resultJson.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AppointDoctor appointDoctor = gson.fromJson(jsonArray.getJSONObject(i).toString(), AppointDoctor.class);
                            appointDoctors.add(appointDoctor);
                            // The bean is built first and still holds regDate; only the JSON
                            // string kept in jsonData drops it. getJSONObject returns the same
                            // object each time, so this also changes the element inside the
                            // response.
                            jsonArray.getJSONObject(i).remove("regDate");
                            jsonData.add(jsonArray.getJSONObject(i).toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(appointDoctors);
            }
        });
    }

    /**
     * 获取就诊日期列表
     *
     * @param param
     * @param baseActivity
     */
    public static void getDate(BaseActivity baseActivity, JSONObject param, final List<String> dateData, final CallBackInterface<List<AppointDate>> callBack) {
        AppointApi.getAppointDate(baseActivity, param, new CallBackInterface<JSONObject>() {

            @Override
            public void callBack(JSONObject resultJson) {
                Gson gson = new Gson();
                List<AppointDate> appointDates = new ArrayList<AppointDate>();
                // dateData is emptied up front, so after a failed call it is empty rather than
                // stale.
                dateData.clear();
                if (resultJson != null && resultJson.has("entity")) {
                    try {
                        JSONArray jsonArray = resultJson.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The one serialized string feeds both the bean and dateData, so the
                            // two always hold the same content.
                            String dateJson = jsonArray.getJSONObject(i).toString();
                            AppointDate appointDate = gson.fromJson(dateJson, AppointDate.class);
                            appointDates.add(appointDate);
                            dateData.add(dateJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(appointDates);
            }
        });
    }

    /**
     * 获取就诊时间段列表
     *
     * @param param
     * @param baseActivity
     */
    public static void getTimeData(BaseActivity baseActivity, JSONObject param, final CallBackInterface<List<AppointTime>> callBack) {
        AppointApi.getTimeData(baseActivity, param, new CallBackInterface<JSONObject>() {

            @Override
            public void callBack(JSONObject resultJson) {
                Gson gson = new Gson();
                List<AppointTime> appointTimes = new ArrayList<AppointTime>();
                if (resultJson != null && resultJson.has("entity")) {
                    try {
                        JSONArray jsonArray = resultJson.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AppointTime appointTime = gson.fromJson(jsonArray.getJSONObject(i).toString(), AppointTime.class);
                            // Each time-slot bean keeps its own source JSON, so no parallel string
                            // list is needed here.
                            appointTime.setOriginJson(jsonArray.getJSONObject(i).toString());
                            appointTimes.add(appointTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty list means a failed response, an empty "entity" array, or a parse error
                // on the first element.
                callBack.callBack(appointTimes);
            }
        });
    }

    /**
     * 无卡预约
     *
     * @param baseActivity
     * @param noCardAppoint
     */
    public static void noCardAppoint(BaseActivity baseActivity,NoCardAppoint noCardAppoint,Map<String, Object> appointObject, final CallBackInterface<Boolean> callBack) {
        AppointApi.noCardAppoint(baseActivity, noCardAppoint, appointObject, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                // Success means only that a non-null response came back; the response body is not
                // read.
                callBack.callBack(resultJson != null);
            }
        });
    }
    /**
     * 预约核心请求
     * @param baseActivity  上下文对象
     * @param json          请求参数
     * @param flag          接口标识
     * */
    public static void appoint(BaseActivity baseActivity,Map<String, Object> json,String flag, final CallBackInterface<JSONObject> callBack){
        // Passes the response, including null, through unchanged; flag is forwarded to AppointApi
        // to pick the endpoint.
        AppointApi.appoint(baseActivity, json, flag,new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                callBack.callBack(resultJson);
            }
        });
    }

    /**
     * 预约核心请求
     * @param baseActivity  上下文对象
     * @param json          请求参数

     * */
    public static void appoint(BaseActivity baseActivity,Map<String, Object> json,final CallBackInterface<JSONObject> cbi){
        // Unlike the flag overload, cbi goes straight to AppointApi without a wrapping callback.
        AppointApi.appoint(baseActivity,json,cbi);
    }


    /**
     * 预约请求
     * @param baseActivity  上下文对象
     * @param json          请求参数
     * @param flag          接口标识
     * */
    public static void appointZhanyong(BaseActivity baseActivity,Map<String, Object> json,String flag, final CallBackInterface<JSONObject> callBack){
        // Makes the same AppointApi.appoint call as the flag overload of appoint, so the two
        // behave the same.
        AppointApi.appoint(baseActivity, json, flag,new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                callBack.callBack(resultJson);
            }
        });
    }

    /**
     * @param baseActivity
     */
    public static void getAppointRecord(BaseActivity baseActivity, String rclx, String brzjh, String HOSPITALCODE, final List<JSONObject> appointRecordJsonArray, final CallBackInterface<List<AppointRecord>> callBack) {
        AppointApi.getAppointRecord(baseActivity, rclx, brzjh, HOSPITALCODE, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                Gson gson = new Gson();
                List<AppointRecord> appointRecords = new ArrayList<AppointRecord>();
                // The caller's record list is emptied before the response is checked, so a failed
                // query leaves it empty.
                appointRecordJsonArray.clear();
                if (resultJson != null && resultJson.has("entity")) {
                    try {
                        JSONArray jsonArray = resultJson.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AppointRecord appointRecord = gson.fromJson(jsonArray.getJSONObject(i).toString(), AppointRecord.class);
                            appointRecords.add(appointRecord);
                            // Holds the JSONObject instances themselves, not strings, so later
                            // changes to them also show in this list.
                            appointRecordJsonArray.add(jsonArray.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(appointRecords);
            }
        });
    }

    /**
     * 退号
     *
     * @param param
     */
    public static void cancleAppoint(BaseActivity baseActivity, Card card, JSONObject param, final CallBackInterface<Boolean> callBack) {
        AppointApi.cancleAppoint(baseActivity, card, param, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject resultJson) {
                callBack.callBack(resultJson != null);
            }
        });
    }


    /**
     * 查询app端预约支持的号源类型
     * @param baseActivity  上下文
     * @param cbi           回调
     * */
    public static void getAppApoint(BaseActivity baseActivity,final CallBackInterface<JSONObject> cbi){
        AppointApi.getAppApoint(baseActivity,cbi);
    }

    /**
     * 查询门诊待缴费详情
     * @param baseActivity
     * @param callBack
     */
    public static void getCheckApoint(BaseActivity baseActivity, final CallBackInterface<CheckAppoint> callBack) {
        AppointApi.getCheckApoint(baseActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson = new Gson();
                // optJSONObject returns null when "entity" is missing or is not an object, and
                // both cases deliver null.
                if (jsonObject != null && jsonObject.optJSONObject("entity") != null) {
                    CheckAppoint checkAppoint = gson.fromJson(jsonObject.optJSONObject("entity").toString(),
                            CheckAppoint.class);
                    callBack.callBack(checkAppoint);
                } else {
                    // A null CheckAppoint tells the caller that no details came back.
                    callBack.callBack(null);
                }
            }
        });
    }
}
