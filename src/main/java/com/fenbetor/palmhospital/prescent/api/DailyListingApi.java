/*
 * Builds and sends the requests behind the daily charge listing, which covers half-year records,
 * outpatient and inpatient daily details, and the lookups keyed by DailyListingSM records. Most
 * methods read the default card and the current hospital from the CardManager and HospitalManager
 * singletons and copy their fields into a JSONObject. Several start from a record's own stored
 * JSON and add to it. When HospitalConfig.isContantInPationFunction() is true and the static
 * GloableConfig.SELECTED_ID_IN_OR_UOT is 1, the default inpatient card replaces the default card,
 * so that flag must be set before these methods are called. getHalfYearRecord sends its request at
 * once; the other methods return an unsent RequestFactory, or null, for the caller to run.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.DailyListing;
import com.fenbetor.palmhospital.bean.DailyListingSM;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * Has no fields, so every call reads the card, the hospital and the in/out flag fresh from the
 * managers and config at that moment.
 */
public class DailyListingApi {
    /**
     * Posts the half-year record query and runs it straight away, so nothing is returned. The
     * result comes only through callBack: the response object on success, null on failure, and no
     * call at all on error or if an exception is thrown while the body is built.
     */
    public static void getHalfYearRecord(final BaseActivity activity, final String outpatientOrHospital, final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{

            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            // The card chosen here supplies name, cardNo, cardtype and idCard below. With the flag
            // at any value other than 1, or the feature off, the plain default card is used.
            if(HospitalConfig.isContantInPationFunction() &&
                    GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {//此处需在门诊与住院中选择一项
                defaultCard = CardManager.getInstance().getDefaultIPCard();//取默认住院卡
            }

            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();

            // A null card or hospital makes these calls throw. The catch below absorbs the
            // exception, so the request is never sent.
            json.put("name", defaultCard.getName());
            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalId", currentHospital.getHospitalId());

            json.put("outpatientOrhospital", outpatientOrHospital);

            // Only when the current hospital ID equals one of these three literals does the body
            // also carry patientInfoType, which repeats outpatientOrHospital, and the card's
            // idCard. Other hospitals get neither key.
            if("350322".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                    ||"350124".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                    ||"350102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                json.put("patientInfoType", outpatientOrHospital);
                json.put("idCard",defaultCard.getIdCard());
            }

            // The three boolean flags are passed straight through to HttpJsonFactory.
            // executeRequest(false) sends the request from inside this method.
            HttpJsonFactory.getRequestFactory(activity, Urls.DAY_LIST_POST_URL
                    , json,
                    false, false, true
                    , new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject responseObj) {
                            // The content view is shown before callBack runs, so the callback
                            // already works against the visible content.
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(responseObj);
                        }

                        @Override
                        public void error(String errorMsg) {
                            // Error only switches the activity to its busy view and never calls
                            // callBack. Callers waiting on the callback get nothing on this path.
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        }

                        @Override
                        public void failed(String failedMsg) {
                            // Failure hands null to the callback, so every callBack implementation
                            // must check for null before reading the response.
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    }).executeRequest(false);
        }catch(Exception e){
            // Exceptions from building the JSON or the request are only printed. The caller gets
            // no signal, and callBack is never invoked.
            e.printStackTrace();
        }
    }

    /**
     * Builds the outpatient detail request for one listing row and returns it without sending. The
     * caller must call executeRequest on the result and must handle a null return.
     */
    public static RequestFactory getMenZhenRecord(final BaseActivity activity, DailyListing.DailyListingHead head, final CallBackInterface<JSONObject> callBack){
        try{

            // Starts from the row's original JSON text, so all the fields the row came with are
            // sent back. A malformed string throws JSONException, which leads to the null return.
            // The puts below replace any same-named keys from that text.
            JSONObject json = new JSONObject(head.getOriginJson());

            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            if(HospitalConfig.isContantInPationFunction() &&
                    GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {//此处需在门诊与住院中选择一项
                defaultCard = CardManager.getInstance().getDefaultIPCard();//取默认住院卡
            }

            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalId", currentHospital.getHospitalId());
            json.put("hospitalCode", currentHospital.getHospitalCode());
            // This outpatient request sends the reformatted charge date under "date", while the
            // inpatient builders below use "chargeDate".
            json.put("date", DateUtil.dateNoFormat(head.getChargeDate()));

            // Uses the same detail URL as getMenZhenRecord's SM variant, but with the card-based
            // body built above.
            return HttpJsonFactory.getRequestFactory(activity, Urls.CHARGE_RECORD_DETAIL_POST_URL
                    , json,
                    false, false, true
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
                    });
        }catch(Exception e){
            e.printStackTrace();
            // Null tells the caller that the request could not be built. Calling executeRequest on
            // it would throw.
            return null;
        }
    }

    /**
     * Builds the outpatient detail request from a DailyListingSM record without reading any card.
     * The body holds only the hospital ID and the record's jssjh and chargeSerialNo. Unlike the
     * card-based builders here, the second boolean flag is true.
     */
    public static RequestFactory getMenZhenSMRecord(final BaseActivity activity, DailyListingSM sm, final CallBackInterface<JSONObject> callBack){
        JSONObject json = new JSONObject();
        try{
            json.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            json.put("jssjh", sm.getJssjh());
            json.put("chargeSerialNo", sm.getChargeSerialNo());

            return HttpJsonFactory.getRequestFactory(activity, Urls.CHARGE_RECORD_DETAIL_POST_URL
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
                    });
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the inpatient daily-list request for one listing row, starting from the row's
     * original JSON, and returns it unsent. Only this builder shows a toast on failure.
     */
    public static RequestFactory getZhuYuanRecord(final BaseActivity activity, DailyListing.DailyListingHead head, final CallBackInterface<JSONObject> callBack){
        try{

            JSONObject json = new JSONObject(head.getOriginJson());

            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            if(HospitalConfig.isContantInPationFunction() &&
                    GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {//此处需在门诊与住院中选择一项
                defaultCard = CardManager.getInstance().getDefaultIPCard();//取默认住院卡
            }

            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalId", currentHospital.getHospitalId());
            json.put("hospitalCode", currentHospital.getHospitalCode());
            // The inpatient endpoint takes the reformatted date under "chargeDate", not "date".
            json.put("chargeDate", DateUtil.dateNoFormat(head.getChargeDate()));
            // The idCard is added only when the hospital ID is exactly this one literal. The
            // half-year query adds it for three IDs.
            if("350124".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                json.put("idCard",defaultCard.getIdCard());
            }

            return HttpJsonFactory.getRequestFactory(activity, Urls.ZhUYUAN_DAY_LIST_POST_URL
                    , json,
                    false, false, true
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
                            // Concatenating with an empty string turns a null message into the
                            // text "null", so showToast never receives a null reference.
                            ToastUtil.showToast(activity,""+failedMsg);

                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isComplement) {

                        }
                    });
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inpatient daily-list request built from a DailyListingSM record's own JSON instead of a
     * listing row. It sends outpatientOrHospital and syxh along with the card and hospital fields,
     * and returns the request unsent or null.
     */
    public static RequestFactory getZhuYuanRecordSM(final BaseActivity activity,final  String outpatientOrHospital,
                                                    DailyListingSM sm, final CallBackInterface<JSONObject> callBack){
        try{

            JSONObject json = new JSONObject(sm.getOriginJson());

            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            if(HospitalConfig.isContantInPationFunction() &&
                    GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {//此处需在门诊与住院中选择一项
                defaultCard = CardManager.getInstance().getDefaultIPCard();//取默认住院卡
            }

            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();

            // outpatientOrhospital is sent for every hospital here. The half-year query also adds
            // patientInfoType, but only for specific hospital IDs.
            json.put("outpatientOrhospital", outpatientOrHospital);

            json.put("cardNo", defaultCard.getCardNo());
            json.put("cardtype", defaultCard.getCardtype());
            json.put("hospitalId", currentHospital.getHospitalId());
            json.put("hospitalCode", currentHospital.getHospitalCode());
            json.put("syxh", sm.getSyxh());
            json.put("chargeDate", DateUtil.dateNoFormat(sm.getChargeDate()));

            return HttpJsonFactory.getRequestFactory(activity, Urls.ZhUYUAN_DAY_LIST_POST_URL
                    , json,
                    false, false, true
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
                    });
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
