/*
 * Turns the JSON replies of ReportApi's report calls into typed beans for imaging reports, lab
 * test reports and health examination reports. Each public method passes its arguments to the
 * matching ReportApi method together with an anonymous callback. When the reply arrives, that
 * callback reads the "entity" field, converts it with Gson and hands the result to the caller's
 * callback. List methods always deliver a list, which is empty when the reply is null or lacks
 * "entity". Single-item methods deliver null in those cases. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.HealthExaminationDetail;
import com.fenbetor.palmhospital.bean.HealthExaminationReport;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.bean.ReportMedicalDetail;
import com.fenbetor.palmhospital.bean.ReportMedicalPhoto;
import com.fenbetor.palmhospital.bean.ReportTestDetail;
import com.fenbetor.palmhospital.prescent.api.ReportApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告页面操作类
 *
 */
public class ReportPageOperator {
    /**
     * 获取检查影像报告列表
     *
     * @param activity
     * @param beginDate
     * @param endDate
     * @param refreshToken
     * @param callBackInterface
     */
    public static void getMedicalImageList(BaseActivity activity, String beginDate, String endDate,
                                           boolean refreshToken, CallBackInterface<List<Report>> callBackInterface) {
        // Fetches imaging reports for the given date range. refreshToken is passed straight
        // through to ReportApi, and the caller's callback is invoked only from within the reply
        // callback below.
        ReportApi.getMedicalImageList(activity, beginDate, endDate, refreshToken, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson = new Gson();
                List<Report> list = new ArrayList<>();
                // A null reply, or one without "entity", yields an empty list rather than null, so
                // callers can iterate without a null check.
                if (jsonObject != null && jsonObject.has("entity")) {
                    // If getJSONArray or an element parse throws partway, the catch keeps the
                    // elements already added: a failure at index 2 of 5 delivers a list of 2, and
                    // an "entity" that is not an array delivers an empty list.
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a string for Gson, and the same
                            // string is stored with setOriginJson, so the server's raw JSON
                            // travels with the parsed Report.
                            Report reportofYSYX = gson.fromJson(jsonArray.getJSONObject(i).toString(), Report.class);
                            reportofYSYX.setOriginJson(jsonArray.getJSONObject(i).toString());
                            list.add(reportofYSYX);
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
     * 获取检查影像报告详情
     *
     * @param activity
     * @param reportofYSYX
     * @param callBackInterface
     */
    public static void getMedicalDetail(BaseActivity activity, Report reportofYSYX,
                                        CallBackInterface<ReportMedicalDetail> callBackInterface) {
        ReportApi.getMedicalDetail(activity, reportofYSYX, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                ReportMedicalDetail detail = null;
                // optJSONObject returns null when "entity" is missing or is not an object, so both
                // cases leave detail as null.
                if (jsonObject != null && jsonObject.optJSONObject("entity") != null) {
                    Gson gson = new Gson();
                    // Parsing to a raw Map first serves only as an emptiness test. An entity of {}
                    // gives an empty map, detail stays null, and the caller receives null instead
                    // of a bean with every field unset.
                    Map map = gson.fromJson(jsonObject.optJSONObject("entity").toString(), Map.class);
                    if (null != map && !map.isEmpty()) {
                        detail = gson.fromJson(jsonObject.optJSONObject("entity").toString(),
                                ReportMedicalDetail.class);
                    }
                }
                callBackInterface.callBack(detail);
            }
        });
    }

    /**
     * 获取检查影像报告二维码
     *
     * @param activity
     * @param reportofYSYX
     * @param callBackInterface
     */
    public static void getMedicalQR(BaseActivity activity, Report reportofYSYX, CallBackInterface<String> callBackInterface) {
        ReportApi.getMedicalQR(activity, reportofYSYX, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                String qr = null;
                // When entity exists but has no "scanCode", optString returns an empty string, so
                // the caller may receive "" as well as null.
                if (jsonObject != null && jsonObject.optJSONObject("entity") != null) {
                    qr = jsonObject.optJSONObject("entity").optString("scanCode");
                }
                callBackInterface.callBack(qr);
            }
        });
    }

    /**
     * 获取检查影像报告详情图片列表
     *
     * @param activity
     * @param reportofYSYX
     * @param callBackInterface
     */
    public static void getMedicalPhotoList(BaseActivity activity, Report reportofYSYX,
                                           CallBackInterface<List<ReportMedicalPhoto>> callBackInterface) {
        // Photo entries are parsed like the report list but without setOriginJson. A throw partway
        // keeps the photos parsed before it.
        ReportApi.getMedicalPhotoList(activity, reportofYSYX, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<ReportMedicalPhoto> list = new ArrayList<>();
                Gson gson = new Gson();
                if (jsonObject != null && jsonObject.has("entity")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ReportMedicalPhoto reportYXXPhoto = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                    ReportMedicalPhoto.class);
                            list.add(reportYXXPhoto);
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
     * 获取检验报告详情（列表）
     *
     * @param activity
     * @param reportJYD
     * @param callBackInterface
     */
    public static void getTestDetail(BaseActivity activity, Report reportJYD, CallBackInterface<List<ReportTestDetail>> callBackInterface) {
        // Takes a single Report and delivers its entity array as one ReportTestDetail per element,
        // in server order.
        ReportApi.getTestDetail(activity, reportJYD, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<ReportTestDetail> list = new ArrayList<>();
                Gson gson = new Gson();
                if (jsonObject != null && jsonObject.has("entity")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ReportTestDetail reportJYDDetail = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                    ReportTestDetail.class);
                            list.add(reportJYDDetail);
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
     * 获取检验报告二维码
     *
     * @param activity
     * @param reportJYD
     * @param callBackInterface
     */
    public static void getTestQR(BaseActivity activity, Report reportJYD, CallBackInterface<String> callBackInterface) {
        // Same extraction as getMedicalQR but against the test-report endpoint, so the result may
        // likewise be null or an empty string.
        ReportApi.getTestQR(activity, reportJYD, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                String qr = null;
                if (jsonObject != null && jsonObject.optJSONObject("entity") != null) {
                    qr = jsonObject.optJSONObject("entity").optString("scanCode");
                }
                callBackInterface.callBack(qr);
            }
        });
    }

    /**
     * 获取检验报告列表
     *
     * @param activity
     * @param beginDate
     * @param endDate
     * @param refreshToken
     * @param callBackInterface
     */
    public static void getTestReportList(BaseActivity activity, String beginDate, String endDate, boolean refreshToken,
                                         CallBackInterface<List<Report>> callBackInterface) {
        // Mirrors getMedicalImageList for lab test reports, including storing each element's raw
        // JSON on its Report.
        ReportApi.getTestReportList(activity, beginDate, endDate, refreshToken, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson = new Gson();
                List<Report> list = new ArrayList<>();
                if (jsonObject != null && jsonObject.has("entity")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Report reportJYD = gson.fromJson(jsonArray.getJSONObject(i).toString(), Report.class);
                            reportJYD.setOriginJson(jsonArray.getJSONObject(i).toString());
                            list.add(reportJYD);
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
     * Unlike the other list calls, this one takes no refreshToken argument, and the parsed items
     * carry no raw JSON copy.
     */
    public static void getHealthExamReportList(BaseActivity activity, String beginDate, String endDate, CallBackInterface<List<HealthExaminationReport>> callBackInterface) {
        ReportApi.getHealthExamReportList(activity, beginDate, endDate, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson = new Gson();
                List<HealthExaminationReport> healthExamReportList = new ArrayList<>();
                if (jsonObject != null && jsonObject.has("entity")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("entity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            healthExamReportList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), HealthExaminationReport.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callBackInterface.callBack(healthExamReportList);
            }
        });
    }

    public static void getHealthExamReportDetail(BaseActivity activity, String reportNo, CallBackInterface<HealthExaminationDetail> callBackInterface) {
        ReportApi.getHealthExamReportDetail(activity, reportNo, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                HealthExaminationDetail healthExaminationDetail = null;
                // Only JSONException is caught here. That covers an "entity" that is present but
                // not an object, which leaves the detail as null for the caller.
                if (jsonObject != null && jsonObject.has("entity")) {
                    try {
                        JSONObject object = jsonObject.getJSONObject("entity");
                        healthExaminationDetail =  new Gson().fromJson(object.toString(), HealthExaminationDetail.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBackInterface.callBack(healthExaminationDetail);
            }
        });
    }
}
