/*
 * Sends the patient-evaluation requests. These fetch doctor visits still to be rated and those
 * already rated, submit a doctor rating, list visit dates and evaluation items by date or type,
 * and save a service evaluation. Each method fills a JSONObject from the default card from
 * CardManager and the current hospital from HospitalManager. The submit methods also mix in a bean
 * serialized by JsonObjectUtil. The body is posted through HttpJsonFactory and sent immediately
 * with executeRequest(false). Results come back through a CallBackInterface: the response on
 * success, null on failure, and nothing on error or on an exception while the request is built.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.EvaluationDoctorNeed;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no state. The card and hospital are read anew on every call, so
 * switching either in the managers changes the next request.
 */
public class EvaluationApi {
    /**
     * Queries the doctor visits that still await an evaluation, within a date window ending today.
     * Unlike some DailyListingApi queries, it always uses the plain default card and never the
     * inpatient card.
     */
    public static void getNeedEvaluationDoctorList(final BaseActivity activity,
                                    final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // Both window ends are formatted as eight-digit yyyyMMdd strings. endDate comes from
            // the current time.
            json.put("endDate", DateUtil.getDateByFormat(new Date(), "yyyyMMdd"));

            // startDate comes from DateUtil.dateBeforeNumberDay applied to the current time with
            // an offset of -30, which sets the lower end of the window.
            Date d = DateUtil.dateBeforeNumberDay(new Date(), -30);

            json.put("startDate", DateUtil.getDateByFormat(d, "yyyyMMdd"));

            // Built and executed in one chain, so nothing is returned and the only outcome is
            // through callBack or the activity's body view.
            HttpJsonFactory.getRequestFactory(activity, Urls.NOHAVE_EVALUATE_POST_URL
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            // On error the activity shows its busy view and callBack is not
                            // invoked, so a caller waiting for the callback sees nothing.
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of visits that have already been evaluated. page is sent unchanged as a
     * number, so any paging base is up to the caller and the server.
     */
    public static void getHaveEvaluationDoctorList(final BaseActivity activity,final int page,
                                                   final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            json.put("page", page);


            HttpJsonFactory.getRequestFactory(activity, Urls.HAVE_EVALUATE_POST_URL
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Submits one doctor evaluation. All of the need bean's fields go into the body, and then the
     * rating strings, card and hospital fields are written on top.
     */
    public static void submitEvaluationDoctorForm(final BaseActivity activity, EvaluationDoctorNeed need,
                                                         String attitude,
                                                         String efficiency,
                                                         String effect,
                                                         String comments,
                                final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{

            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();

            // The bean is copied first so that the explicit puts after it win over any bean field
            // with the same name, such as hospitalId or cardNo. Reversing the order would let bean
            // values replace them.
            JsonObjectUtil.putObject2Json(need, json);
            json.put("hospitalId", currentHospital.getHospitalId());
            json.put("attitude", attitude);
            json.put("efficiency", efficiency);
            json.put("effect", effect);
            json.put("comments", comments);
            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalName", currentHospital.getHospitalName());
            // clinicDate is taken from the bean's charge date, so the visit being rated is
            // identified by that date along with the bean's copied fields.
            json.put("clinicDate", need.getChargeDate());


            HttpJsonFactory.getRequestFactory(activity, Urls.ADD_EVALUATE_POST_URL
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            // On failure the server message is shown to the user before callBack
                            // receives null. Both doctor-evaluation list queries skip the toast.
                            activity.showToast(failedMsg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the list of visit dates that can be evaluated, for the default card at the current
     * hospital.
     */
    public static void getJiuZhenEvaluationDateList(final BaseActivity activity, final String outpatientOrHospital,
                                                    final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("name", defaultCard.getName());

            // The check is String.contains on the literal, so outpatientOrhospital is added when
            // the current hospital ID appears within "350402". For other hospitals the parameter
            // is ignored.
            if("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                json.put("outpatientOrhospital", outpatientOrHospital);
            }

            // hospitalId is written after the conditional key, but the two keys are independent,
            // so their order does not change the body.
            json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.EVALUATE_PAGE_INIT
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches evaluation entries for one date. date is sent as given, with no reformatting, so the
     * caller must pass it in the form the server expects.
     */
    public static void getJiuZhenEvaluationListByTime(final BaseActivity activity, final String outpatientOrHospital,
                                                      String date,final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("name", defaultCard.getName());
            json.put("date", date);

            if("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                json.put("outpatientOrhospital", outpatientOrHospital);
            }

            json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.EVALUATE_QUERY_BY_DATE
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            activity.showToast(failedMsg);

                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches evaluation entries of one type from the hospital evaluation config endpoint. type is
     * sent as given, alongside the card, name and hospital fields.
     */
    public static void getJiuZhenEvaluationListByType(final BaseActivity activity, final String outpatientOrHospital,
                                                      String type, final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("name", defaultCard.getName());
            json.put("type", type);

            if("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                json.put("outpatientOrhospital", outpatientOrHospital);
            }

            json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HOSPITAL_EVALUATION_CONFIG
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            // The failure message is shown before callBack receives null, as in
                            // the by-date query.
                            activity.showToast(failedMsg);

                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves a service evaluation for one visit type. The body combines card and user details, the
     * serialized type as hisData, the comment text and the per-item results.
     */
    public static void submitJiuZhenEvaluation(final BaseActivity activity, final String outpatientOrHospital,
                                               JiuZhenEvaluation.JiuZhenEvaluationType type, String comments, JSONArray inResultDetail,
                                               final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
            // The user's mobile number is sent as phone. A null user throws here, and the catch
            // below swallows it, so nothing is sent.
            User user = UserManager.getInstance().getUser();
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("name", defaultCard.getName());
            json.put("phone", user.getTelMobile());
            json.put("hospitalId", currentHospital.getHospitalId());
            json.put("hospitalName", currentHospital.getHospitalName());

            // type is serialized into its own object and then sent as a JSON string under hisData,
            // not as a nested object. The server receives it as text.
            JSONObject hisData = new JSONObject();
            JsonObjectUtil.putObject2Json(type, hisData);

            json.put("hisData", hisData.toString());
            json.put("clinicDate", type.getOriginDate());
            // Concatenation makes a null comment the text "null" rather than a missing key.
            json.put("comments", ""+comments);
            json.put("fkey", type.getKeyWord());
            // The item results array is embedded as a real JSON array, unlike hisData, which is
            // sent as a string.
            json.put("inResultDetail",inResultDetail);

            // As in the evaluation queries, outpatientOrhospital is included only when the current
            // hospital ID is contained in the "350402" literal.
            if("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                json.put("outpatientOrhospital", outpatientOrHospital);
            }

            HttpJsonFactory.getRequestFactory(activity, Urls.SAVE_SERVICE_EVALUATION
                    , json,
                    false, true, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            activity.showToast(failedMsg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch (Exception e){
            // Any exception while the body is built is only printed. No request is sent and
            // callBack is never called.
            e.printStackTrace();
        }
    }
}
