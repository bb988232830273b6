/*
 * Turns medicine-reminder responses from MedicalApi into typed lists: each method takes the
 * "entity" JSON array from the reply and maps every element to a bean with Gson. The caller always
 * receives a list object. A null reply, or one without "entity", gives an empty list.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.MedicalAlarm;
import com.fenbetor.palmhospital.bean.MedicalAlarmPrecription;
import com.fenbetor.palmhospital.prescent.api.MedicalApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服药提示业务
 *
 */
public class MedicalPageOperator {

    /**
     * 处方信息查询
     *
     * @param isTip     是否提示
     * @param callBack  回调参数
     */
    public static void getPresceiptionIllnessList(final BaseActivity activity, final boolean isTip,final CallBackInterface<List<MedicalAlarm>> callBack){
        //调用接口，获取信息
        MedicalApi.getPresceiptionIllnessList(activity, isTip, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                // A new Gson and a new result list are created on each reply, so results from
                // earlier calls never mix in.
                Gson gson = new Gson();
                List<MedicalAlarm> myAlarms = new ArrayList<MedicalAlarm>();
                if (target != null && target.has("entity")) {
                    try {
                        // getJSONArray throws JSONException when "entity" is not an array; this is
                        // caught below, and the callback still runs with whatever was added.
                        JSONArray array = target.getJSONArray("entity");
                        for (int i = 0; i < array.length(); i++) {
                            MedicalAlarm medicalAlarm = gson.fromJson(array.getJSONObject(i).toString(), MedicalAlarm.class);
                            myAlarms.add(medicalAlarm);
                        }

                    } catch (JSONException e) {
                        // A JSONException part-way through the loop keeps the items already
                        // parsed, so the list can be shorter than the array.
                        e.printStackTrace();
                    }
                }
                callBack.callBack(myAlarms);
            }
        });
    }

    /**
     * 获取处方详细信息
     *
     * @param medical            服药信息
     * @param callBack           回调函数
     */
    public static void getPresceiptionIllnessDetail(final BaseActivity activity, final MedicalAlarm.Medical medical, final CallBackInterface<List<MedicalAlarmPrecription>> callBack){
        // Same parsing pattern as the list query; the medical object is passed unchanged to
        // MedicalApi to pick the prescription.
        MedicalApi.getPresceiptionIllnessDetail(activity, medical, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject target) {
                Gson gson = new Gson();
                List<MedicalAlarmPrecription> myAlarms = new ArrayList<MedicalAlarmPrecription>();
                if (target != null && target.has("entity")) {
                    try {
                        JSONArray array = target.getJSONArray("entity");
                        for (int i = 0; i < array.length(); i++) {
                            MedicalAlarmPrecription precription = gson.fromJson(array.getJSONObject(i).toString(), MedicalAlarmPrecription.class);
                            myAlarms.add(precription);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(myAlarms);
            }
        });
    }
}
