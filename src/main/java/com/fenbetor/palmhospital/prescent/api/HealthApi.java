/*
 * Wraps each health-record query in a static method that builds a JSONObject of request fields,
 * passes it with an endpoint from Urls to HttpJsonFactory, and starts the request; no method
 * returns a value, and results come back only through the caller's CallBackInterface. Every
 * payload carries hospitalId from HospitalManager's current hospital. The two methods that query
 * by year or by visit record also read cardNo and idCard from CardManager's default card, and the
 * methods taking a HealthDocType read its seq, organizationCode and related keys. Each method
 * installs the same callback shape: success switches the activity to its content view and then
 * forwards the JSON, failed forwards null, and error only shows the busy view without calling
 * back. Any exception while building the params or starting the request is printed and swallowed,
 * so the caller's callback does not run in that case.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthRecord;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.healthdoc.HealthDocType;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * Description:健康档案接口类
 */

public class HealthApi {


    /**
     * 获取健康档案信息
     *
     * @param activity
     * @param time                 年
     * @param callBackInterface    返回结果集
     */
    public static void getHealthRecords(final BaseActivity activity, final  String time,final CallBackInterface<JSONObject> callBackInterface) {

        // Built fresh on each call and handed to the request factory, so no request fields are
        // shared between calls.
        JSONObject params = new JSONObject();

        // JSONObject.put declares the checked JSONException, which is why the whole build-and-send
        // sequence sits inside this try; a failure anywhere in it, including a null dereference,
        // skips the request entirely.
        try {
            // The default card supplies the patient identity; if the manager returns null,
            // card.getCardNo() below throws NullPointerException, the catch absorbs it, and
            // callBackInterface is never called.
            DefaultCard card = CardManager.getInstance().getDefaultCard();
            // The current hospital is read once here and reused for hospitalId, whereas the other
            // methods read it inline at the point of the put.
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            // Concatenating with an empty string turns time into text; a null time becomes the
            // four-character string "null" rather than a missing key, and the server receives that
            // literally.
            params.put("year", time + "");
            params.put("cardNo", card.getCardNo());
            params.put("idCard", card.getIdCard());
            params.put("hospitalId", hospital.getHospitalId());
            // A fixed method name, unlike most later methods, which take methodType from
            // HealthDocType.getSeq().
            params.put("methodType", "findPersonAndJzInfo");

            // The three booleans here are false, true, true; getHealthDocTypeList differs only in
            // passing false for the second, so copy the flags from whichever method should behave
            // the same.
            HttpJsonFactory.getRequestFactory(activity, Urls.HEALTHFILE_SEEDOCTOR_LIST, params, false, true, true, new HttpJsonCallBackInterface() {

                // The activity is switched to its content view before the data is forwarded, so
                // the caller's callback runs with that view already showing.
                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                // error only swaps in the busy view; callBackInterface is not invoked on this
                // path, so a caller waiting for any result, even null, receives nothing.
                @Override
                public void error(String msg) {

                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                // The only failed branch in this class that also shows a toast; the callback then
                // receives null, so callers must check for null before reading the result.
                @Override
                public void failed(String msg) {

                    activity.showToast(msg);
                    callBackInterface.callBack(null);
                }

                // Left empty, so whatever the factory reports through complementRequest has no
                // effect here.
                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Only printed: the view state stays as it was and no callback fires.
            e.printStackTrace();
        }
    }

    /**
     * 获取健康档案列表
     *
     * @param activity
     * @param hr                   就诊记录详情
     * @param callBackInterface    返回结果集
     */
    public static void getHealthDocTypeList(final BaseActivity activity, final HealthRecord.HealthRecordDetail hr,final CallBackInterface<JSONObject> callBackInterface) {

        // Starts empty, is first filled from the visit record, then overlaid with card and query
        // fields.
        JSONObject params = new JSONObject();

        try {
            // Only the card is read up front; the hospital is read inline below. A null card
            // throws at its first use and ends the method in the catch.
            DefaultCard card = CardManager.getInstance().getDefaultCard();

            // Runs before the explicit puts, and JSONObject.put replaces existing values, so any
            // entry it adds under cardNo, idCard, ghh000, methodType or hospitalId is overwritten
            // by the lines that follow.
            JsonObjectUtil.putObject2Json(hr, params);

            params.put("cardNo", card.getCardNo());
            params.put("idCard", card.getIdCard());
            // The record's getMenzhenOrhospitalCode() value goes under the key ghh000, the same
            // key name that HealthDocType exposes through getGhh000().
            params.put("ghh000", hr.getMenzhenOrhospitalCode());
            // Fixed method name for this endpoint, as in getHealthRecords.
            params.put("methodType", "findJzInfoItemDetails");
            // getCurrentHospital() is dereferenced without a check; a null hospital throws here
            // and the catch ends the method without a request or callback.
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            // The second boolean is false here, where every other method in this class passes
            // true; the remaining flags and the callback shape match the rest.
            HttpJsonFactory.getRequestFactory(activity, Urls.HEALTHFILE_SEEDOCTOR_FILE, params, false, false, true, new HttpJsonCallBackInterface() {

                // Content view first, then the data, following the pattern used in every method
                // here.
                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                // Busy view only; the caller's callback does not run.
                @Override
                public void error(String msg) {

                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                // No toast here, unlike getHealthRecords; the caller learns of the failure only by
                // receiving null.
                @Override
                public void failed(String msg) {

                    callBackInterface.callBack(null);
                }

                // Intentionally left without behaviour, as in every other callback in this class.
                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Swallowed after printing; the caller gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * 费用清单
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param menzhenCode             门诊号
     * @param callBackInterface       回调借口
     */
    public static void getHealthChargeList(final BaseActivity activity, final HealthDocType healthDocType,
                                           final String menzhenCode, final CallBackInterface<JSONObject> callBackInterface) {

        // Every field comes from the current hospital, the passed HealthDocType and the outpatient
        // number; no card data is sent.
        JSONObject params = new JSONObject();

        try {
            // hospitalId is read inline; a null current hospital throws here and skips the
            // request.
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // methodType is the doc type's seq rather than a fixed name, so the value sent depends
            // on which HealthDocType the caller passes.
            params.put("methodType", healthDocType.getSeq());
            // JSONObject.put with a null value removes the key instead of storing JSON null, so a
            // null menzhenCode leaves the request without a menzhenCode field.
            params.put("menzhenCode", menzhenCode);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            // patientId comes from the doc type, not from the default card used by the first two
            // methods.
            params.put("patientId", healthDocType.getPatientId());

            // Posts to the charge-list endpoint with the common flags false, true, true.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_CHARGELIST_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view without a callback, so the caller keeps waiting.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null tells the caller the request failed; no message is shown to the user.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed and swallowed, leaving the callback uncalled.
            e.printStackTrace();
        }
    }


    /**
     * 门诊病历信息
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param menzhenCode             门诊号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindMzInfoAndMerecordList(final BaseActivity activity, final HealthDocType healthDocType,
                                                          final String menzhenCode, final CallBackInterface<JSONObject> callBackInterface) {

        // Builds the same five keys as getHealthChargeList in the same order, only the endpoint
        // differs, so keep the two in step when changing either payload.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // The seq value chooses the methodType sent, as in the other HealthDocType-based
            // methods.
            params.put("methodType", healthDocType.getSeq());
            // A null menzhenCode is dropped from the payload by put rather than sent as null.
            params.put("menzhenCode", menzhenCode);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Outpatient medical-record endpoint; flags and callback match getHealthChargeList.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDMZINFOANDMERECORDDTO_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only; callBackInterface is skipped.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Delivers null so the caller can clear or hide the record view.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed only; no request was sent if this runs.
            e.printStackTrace();
        }
    }

    /**
     * 门诊体检报告
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindMzCheckList(final BaseActivity activity, final HealthDocType healthDocType,
                                                final CallBackInterface<JSONObject> callBackInterface) {

        // Takes no visit number; the doc type alone supplies the record key through getGhh000().
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            // The doc type's getGhh000() value is sent under the key masterId, not under ghh000 as
            // in getHealthDocTypeList.
            params.put("masterId", healthDocType.getGhh000());
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Outpatient physical-exam endpoint; the payload otherwise mirrors the outpatient
            // record queries without menzhenCode.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDMZCHECK_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only, no callback.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null signals failure to the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Swallowed after printing the trace.
            e.printStackTrace();
        }
    }

    /**
     * 门诊检查报告
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindMzExamreportList(final BaseActivity activity, final HealthDocType healthDocType,
                                                     final CallBackInterface<JSONObject> callBackInterface) {

        // Builds the same five keys as getHealthFindMzCheckList, so the two can be kept in step;
        // only the endpoint differs.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            // masterId again comes from getGhh000(); a null value is dropped from the payload by
            // put.
            params.put("masterId", healthDocType.getGhh000());
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Outpatient examination-report endpoint with the common flags.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDMZEXAMREPORT_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // The caller hears nothing on this branch.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Caller receives null and must handle it.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed; no callback.
            e.printStackTrace();
        }
    }

    /**
     * 住院费用清单
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindZyInfoAndFeeSettleList(final BaseActivity activity, final HealthDocType healthDocType,
                                                           final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {
        // Inpatient queries send hospitalNumber where outpatient ones send menzhenCode; otherwise
        // the keys mirror getHealthChargeList.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            // A null hospitalNumber is removed by put rather than sent as JSON null.
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Inpatient fee-settlement endpoint; flags and callback shape are the common ones.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDZYINFOANDFEESETTLEDTO_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only; no callback.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null marks failure for the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Trace printed; caller is not notified.
            e.printStackTrace();
        }

    }


    /**
     * 住院病历
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindZyInfoAndMedreCordList(final BaseActivity activity, final HealthDocType healthDocType,
                                                           final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {
        // Same five keys as getHealthFindZyInfoAndFeeSettleList; only the endpoint differs.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            // Inpatient number as passed by the caller; null drops the key.
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Inpatient medical-record endpoint.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDZYINFOANDMEDRECORDDTO_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // No callback on this branch.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Caller receives null.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed and swallowed.
            e.printStackTrace();
        }
    }


    /**
     * 住院基本信息
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindZyBaseInfoList(final BaseActivity activity, final HealthDocType healthDocType,
                                                   final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {
        // Same five keys as the other inpatient record queries, with hospitalNumber instead of
        // masterId.
        JSONObject params = new JSONObject();
        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Inpatient base-information endpoint.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDZYBASEINFODTO_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null goes back to the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // No callback after an exception.
            e.printStackTrace();
        }

    }


    /**
     * 住院检查报告
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindZyExamreportList(final BaseActivity activity, final HealthDocType healthDocType,
                                                     final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {
        // One of two inpatient queries that send both masterId and hospitalNumber; the other is
        // getHealthFindZyCheckList.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // Keys are put in a different order than elsewhere; JSON treats object members as
            // unordered, so only the set of keys matters.
            params.put("masterId", healthDocType.getGhh000());
            params.put("methodType", healthDocType.getSeq());
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());
            params.put("hospitalNumber", hospitalNumber);

            // Inpatient examination-report endpoint.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDZYEXAMREPORT_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only; callback skipped.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null reaches the caller on failure.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Swallowed after printing.
            e.printStackTrace();
        }

    }

    /**
     * 住院体检报告
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindZyCheckList(final BaseActivity activity, final HealthDocType healthDocType,
                                                final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {
        // Sends the same six keys as getHealthFindZyExamreportList, so the two can be kept in
        // step.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            // masterId from getGhh000() alongside hospitalNumber; either being null drops only
            // that key.
            params.put("masterId", healthDocType.getGhh000());
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Inpatient physical-exam endpoint.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDZYCHECK_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // No callback here.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Caller receives null.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Trace printed only.
            e.printStackTrace();
        }

    }

    /**
     * 出院小结
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthZyInfoAndHldaList(final BaseActivity activity, final HealthDocType healthDocType,
                                                  final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {

        // Same five keys as the other inpatient record queries, without masterId.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            // hospitalNumber as passed; null is dropped from the payload.
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Discharge-summary endpoint with the common flags.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_ZYINFOANDHLDA_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view, no callback.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null to the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed; no request sent.
            e.printStackTrace();
        }
    }

    /**
     * 手术记录
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthZyInfoAndHtdaList(final BaseActivity activity, final HealthDocType healthDocType,
                                                  final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {

        // Same payload as getHealthZyInfoAndHldaList; only the endpoint differs.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());

            // Surgery-record endpoint with the common flags.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_ZYINFOANDHTDA_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Caller gets null.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Swallowed after printing.
            e.printStackTrace();
        }
    }

    /**
     * 住院医嘱
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param hospitalNumber          住院号
     * @param callBackInterface       回调借口
     */
    public static void getHealthFindHospMedicalList(final BaseActivity activity, final HealthDocType healthDocType,
                                                    final String hospitalNumber, final CallBackInterface<JSONObject> callBackInterface) {


        // Sends four keys: hospitalId, methodType, hospitalNumber and organizationCode; no
        // patientId is put, unlike the other HealthDocType-based methods.
        JSONObject params = new JSONObject();
        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            params.put("hospitalNumber", hospitalNumber);
            params.put("organizationCode",healthDocType.getOrganizationCode());

            // Inpatient order endpoint; flags and callback shape are the common ones.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_FINDHOSPMEDICAL_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // No callback on this branch.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null to the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed only.
            e.printStackTrace();
        }

    }

    /**
     * 门诊诊疗信息
     *
     * @param activity                当前activity
     * @param healthDocType           档案类型
     * @param menzhenCode             门诊号
     * @param callBackInterface       回调借口
     */
    public static void getHealthMzClintCalandDiagnosisList(final BaseActivity activity, final HealthDocType healthDocType,
                                                           final String menzhenCode, final CallBackInterface<JSONObject> callBackInterface) {
        // Same five outpatient keys as getHealthChargeList, with menzhenCode as passed.
        JSONObject params = new JSONObject();
        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            params.put("methodType", healthDocType.getSeq());
            params.put("menzhenCode", menzhenCode);
            params.put("organizationCode",healthDocType.getOrganizationCode());
            params.put("patientId", healthDocType.getPatientId());


            // Outpatient diagnosis endpoint.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_MZCLINICALANDDIAGNOSIS_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Caller receives null.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Swallowed; no callback.
            e.printStackTrace();
        }

    }

    /**
     * 预约出院申请信息
     *
     * @param activity                当前activity
     * @param callBackInterface       回调借口
     */
    public static void getApplyOutHospitalInfo(final BaseActivity activity,final CallBackInterface<JSONObject> callBackInterface) {
        // Only hospitalId is sent; no card or doc-type field is read, so only a missing current
        // hospital can make this build step throw.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            // Discharge-application endpoint with the common flags.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_APPLY_OUT_HOSPITAL_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view without a callback.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null reaches the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 预约出院申请刷新
     *
     * @param activity                当前activity
     * @param callBackInterface       回调借口
     */
    public static void getApplyOutHospitalInfoFlush(final BaseActivity activity,final CallBackInterface<JSONObject> callBackInterface) {
        // Identical payload to getApplyOutHospitalInfo; the two differ only in endpoint.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            // Refresh endpoint for the discharge application.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_APPLY_OUT_HOSPITAL_FLUSH_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view only.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // Caller receives null.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Trace printed; no callback.
            e.printStackTrace();
        }
    }

    /**
     * 定点医院开检查
     *
     * @param activity                当前activity
     * @param callBackInterface       回调借口
     */
    public static void getReservationOrderInfo(final BaseActivity activity,final CallBackInterface<JSONObject> callBackInterface) {
        // Again only hospitalId; nothing else identifies the request's subject in this payload.
        JSONObject params = new JSONObject();

        try {
            params.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            // Reservation-order endpoint with the common flags false, true, true.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_RESERVATION_ORDER_INFO_POST, params, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject data) {

                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBackInterface.callBack(data);
                }

                @Override
                public void error(String msg) {

                    // Busy view; the callback is skipped.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String msg) {

                    // null signals failure to the caller.
                    callBackInterface.callBack(null);
                }

                @Override
                public void complementRequest(boolean showProgress) {

                }

            }).executeRequest(false);
        } catch (Exception e) {

            // Printed only; the caller is not notified.
            e.printStackTrace();
        }
    }
}
