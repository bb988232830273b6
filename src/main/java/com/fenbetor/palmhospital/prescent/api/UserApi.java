/*
 * Wraps the user-account HTTP calls: login, profile edit, password recovery and change,
 * registration and logout. Each method builds a JSONObject request, passes it with an anonymous
 * HttpJsonCallBackInterface to HttpJsonFactory.getRequestFactory, and starts it with
 * executeRequest(false). Login is the heavy path: its success handler fills the UserManager,
 * HospitalManager and CardManager singletons from the response, and its completion handler then
 * picks a follow-up call from that stored state. The other methods mostly pass the response JSON
 * to the caller on success, and show a toast and pass null on error or failure. Several
 * verification-code requests read the current hospital from HospitalManager, so one must be
 * selected before they are called.
 */
package com.fenbetor.palmhospital.prescent.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lyhmobile.util.YHMd5;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.bean.UserAuth;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.IndexPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request methods; state lives in the manager singletons, not here.
 */
public class UserApi {
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private UserApi() {

    }

    /**
     * 登录接口
     *
     * @param activity
     * @param username
     * @param password
     * @param hospitalId
     * @param needShowDialog
     * @param callBack       error/failed:false; success:true
     */


    public static void login(final BaseActivity activity, final String username, String password, String hospitalId,
                             boolean needShowDialog, final CallBackInterface<Boolean> callBack) {
        // The callBack given to login is never called from success, error or failed. Only
        // complementRequest reports back, either directly or through CardApi or IndexPageOperator.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("username", username);
            reqJson.put("password", password);
            // String concatenation turns a null device token into the literal text "null" instead
            // of leaving the key out. A token "abc" is sent as "abc".
            reqJson.put("deviceToken", "" + UserManager.getInstance().getDeviceToken());
            // The key is left out when hospitalId is null. The same nullness later chooses the
            // follow-up branch in complementRequest.
            if (hospitalId != null) {
                reqJson.put("hospitalId", hospitalId);
            }
            // Only the request is built and started here. Every state change happens later, inside
            // the callbacks below.
            HttpJsonFactory.getRequestFactory(activity, Urls.LOGIN_INIT_POST_URL,
                    reqJson, true, needShowDialog, true, new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject json) {
                            // One Gson instance is reused for every bean and map parsed from this
                            // response.
                            Gson gson = new Gson();

                            try {
                                // Fetched before anything is stored. If "entity" is missing, the
                                // JSONException skips the whole handler, so neither the
                                // credentials nor the manager state change.
                                JSONObject entity = json.getJSONObject("entity");

                                // The credentials are saved as soon as the response has an entity,
                                // before any section below is parsed.
                                SharedPreferencesUtil.add("user_name", username);

                                SharedPreferencesUtil.add("pass_word", password);

                                // Card state is reset here, ahead of the card lists and default
                                // cards that are filled in further down.
                                CardManager.getInstance().clearManager();

                                // The token is read from the top level of the response, not from
                                // inside entity.
                                if (json.has("token")) {
                                    String token = json.getString("token");
                                    UserManager.getInstance().setToken(token);
                                }

                                if (entity.has("user")) {
                                    JSONObject uJson = entity.getJSONObject("user");
                                    // The object is first parsed into a Map only to test for keys.
                                    // An empty object such as "user": {} leaves UserManager's
                                    // current user untouched, and no blank User is built.
                                    Map<String, Object> dataMap = gson.fromJson(uJson.toString(), Map.class);
                                    if (!dataMap.isEmpty()) {
                                        User user = gson.fromJson(entity.getJSONObject("user").toString(),
                                                User.class);
                                        user.setPassword(password);
                                        UserManager.getInstance().setUser(user);
                                    }
                                }

                                // The functions are kept in response-array order, one
                                // HospitalFunction per element.
                                if (entity.has("hospitalFunctionList")) {
                                    JSONArray jsonArray = entity.getJSONArray("hospitalFunctionList");
                                    List<HospitalFunction> hospitalFunctionList = new ArrayList<HospitalFunction>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        hospitalFunctionList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                                HospitalFunction.class));
                                    }
                                    HospitalManager.getInstance().setHospitalFunctionList(hospitalFunctionList);
                                }

                                if (entity.has("businessConfigList")) {
                                    // This is a raw Map, so keys are Strings and values are
                                    // whatever Gson produced. Gson's untyped parsing gives JSON
                                    // numbers as Double, so a configValue of 1 is stored as 1.0.
                                    Map configMap = new HashMap<>();
                                    JSONArray jsonArray = entity.getJSONArray("businessConfigList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Map<String, Object> cJson = gson.fromJson(jsonArray.getJSONObject(i).
                                                toString(), Map.class);
                                        // The "" + concatenation makes a missing configCode the
                                        // key "null". When the same code repeats, the later entry
                                        // replaces the earlier one.
                                        configMap.put("" + cJson.get("configCode"), cJson.get("configValue"));
                                    }
                                    // Logs the SUPPORT_MZJS entry, or "------" when the response
                                    // did not include that code.
                                    LoggorUtil.i("SUPPORT_MZJS", (configMap.containsKey("SUPPORT_MZJS") ? "" + configMap.get("SUPPORT_MZJS") : "------"));
                                    HospitalManager.getInstance().setConfigMap(configMap);
                                }

                                // The list keeps first-seen order and drops repeats. For ids ["a",
                                // "b", "a"] the stored list is ["a", "b"]. contains is a linear
                                // scan, so the cost grows with the square of the array length.
                                if (entity.has("hospitalFrequentUsedList")) {
                                    List<String> frequentHospitalIdList = new ArrayList<String>();
                                    JSONArray jsonArray = entity.getJSONArray("hospitalFrequentUsedList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // This hospitalId lives only inside the loop. The branch
                                        // in complementRequest reads the login method's own
                                        // hospitalId parameter.
                                        String hospitalId = jsonArray.getJSONObject(i).getString("hospitalId");
                                        if (!frequentHospitalIdList.contains(hospitalId)) {
                                            frequentHospitalIdList.add(hospitalId);
                                        }
                                    }
                                    HospitalManager.getInstance().setFrequentHospitalIdList(frequentHospitalIdList);
                                }

                                // Each element is parsed into a HealthCard and logged raw. The
                                // whole list replaces CardManager's health card list.
                                if (entity.has("healthCardList")) {
                                    List<HealthCard> healthCardList = new ArrayList<HealthCard>();
                                    JSONArray jsonArray = entity.getJSONArray("healthCardList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        healthCardList.add(gson.fromJson(jsonArray.getJSONObject
                                                (i).toString(), HealthCard.class));
                                        LoggorUtil.i("healthCardList", jsonArray.getJSONObject(i).toString());
                                    }
                                    CardManager.getInstance().setHealthCardList(healthCardList);
                                }

                                // The "_zy" array uses the same HealthCard bean but goes into a
                                // separate list through setHealthIPCardList.
                                if (entity.has("healthCardList_zy")) {
                                    List<HealthCard> healthIPCardList = new ArrayList<HealthCard>();
                                    JSONArray jsonArray = entity.getJSONArray("healthCardList_zy");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        healthIPCardList.add(gson.fromJson(jsonArray.getJSONObject
                                                (i).toString(), HealthCard.class));
                                        LoggorUtil.i("healthCardList_zy", jsonArray.getJSONObject(i).toString());
                                    }
                                    CardManager.getInstance().setHealthIPCardList(healthIPCardList);
                                }

                                // Social-security cards are parsed the same way into Sscard beans.
                                if (entity.has("sscardList")) {
                                    List<Sscard> ssCardList = new ArrayList<Sscard>();
                                    JSONArray jsonArray = entity.getJSONArray("sscardList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ssCardList.add(gson.fromJson(jsonArray.getJSONObject(i).toString
                                                (), Sscard.class));
                                        LoggorUtil.i("sscardList", jsonArray.getJSONObject(i).toString());
                                    }
                                    CardManager.getInstance().setSsCardList(ssCardList);
                                }

                                // The same empty-object guard as for "user" applies.
                                // "defaultCard": {} leaves CardManager's default card as it was
                                // after clearManager, and that value steers complementRequest.
                                if (entity.has("defaultCard")) {
                                    JSONObject dJson = entity.getJSONObject("defaultCard");
                                    Map<String, Object> dataMap = gson.fromJson(dJson.toString(), Map.class);
                                    if (!dataMap.isEmpty()) {
                                        DefaultCard defaultCard = gson.fromJson(entity.getJSONObject
                                                ("defaultCard").toString(), DefaultCard.class);
                                        CardManager.getInstance().setDefaultCard(defaultCard);
                                    }
                                }

                                // The "_zy" default card is guarded the same way and stored
                                // separately as the IP default card.
                                if (entity.has("defaultCard_zy")) {
                                    JSONObject ipJson = entity.getJSONObject("defaultCard_zy");
                                    Map<String, Object> dataMap = gson.fromJson(ipJson.toString(), Map.class);
                                    if (!dataMap.isEmpty()) {
                                        DefaultCard defaultIPCard = gson.fromJson(entity.getJSONObject
                                                ("defaultCard_zy").toString(), DefaultCard.class);
                                        CardManager.getInstance().setDefaultIPCard(defaultIPCard);
                                    }
                                }

                                // Despite the variable name, whole DefaultCard beans are stored
                                // here, not ids.
                                if (entity.has("cardFrequentUsedList")) {
                                    List<DefaultCard> frequentCardIdList = new ArrayList<DefaultCard>();
                                    JSONArray jsonArray = entity.getJSONArray("cardFrequentUsedList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        frequentCardIdList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                                DefaultCard.class));
                                    }
                                    CardManager.getInstance().setFrequentCardList(frequentCardIdList);
                                }

                                // An empty userAuth object is skipped, just like user and
                                // defaultCard.
                                if (entity.has("userAuth")) {
                                    JSONObject uaJson = entity.getJSONObject("userAuth");
                                    Map<String, Object> dataMap = gson.fromJson(uaJson.toString(), Map.class);
                                    if (!dataMap.isEmpty()) {
                                        UserAuth userAuth = gson.fromJson(entity.getJSONObject("userAuth").toString(),
                                                UserAuth.class);
                                        UserManager.getInstance().setUserAuth(userAuth);
                                    }
                                }
                            } catch (JSONException e) {
                                // Sections are written one by one, so a parse error partway
                                // through leaves the earlier sections stored and the later ones
                                // unchanged.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(String resultDesc) {
                            // This only shows the message. The caller hears about the outcome
                            // through complementRequest.
                            ToastUtil.showToast(activity, resultDesc);
                        }

                        @Override
                        public void failed(String msg) {
                            // This also only shows a toast. Reporting to the caller is left to
                            // complementRequest.
                            ToastUtil.showToast(activity, msg);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                            // A default card in CardManager always leads to
                            // validateDefaultCardStatus, whatever isSuccess is. Without one: a
                            // success with a hospitalId goes to getAd, e.g. isSuccess=true and
                            // hospitalId="H" calls getAd(activity, "H", callBack). Any other case
                            // calls callBack(isSuccess), so a failure with no default card gives
                            // callBack(false).
                            if (isSuccess && hospitalId != null) {
                                if (CardManager.getInstance().getDefaultCard() != null) {
                                    CardApi.validateDefaultCardStatus(activity, callBack);
                                } else {
                                    IndexPageOperator.getAd(activity, hospitalId, callBack);
                                }
                            } else {
                                if (CardManager.getInstance().getDefaultCard() != null) {
                                    CardApi.validateDefaultCardStatus(activity, callBack);
                                } else {
                                    callBack.callBack(isSuccess);
                                }
                            }
                        }
                    }).executeRequest(false);
        } catch (Exception e) {
            // This catch covers any exception from building the request or starting it, not only
            // JSONException. In that case no callback runs.
            e.printStackTrace();
        }
    }

    /**
     * 个人信息修改
     *
     * @param activity
     * @param parameter
     * @param callback
     */
    public static void editorPersonMsg(final BaseActivity activity, JSONObject parameter,
                                       final CallBackInterface<JSONObject> callback) {
        // The caller's JSONObject is sent unchanged. The callback runs only on success, so on
        // error or failure the caller gets a toast but no callBack(null).
        HttpJsonFactory.getRequestFactory(activity, Urls.USER_AUTH,
                parameter, false, true, true, new HttpJsonCallBackInterface() {

                    @Override
                    public void success(JSONObject json) {
                        callback.callBack(json);
                    }

                    @Override
                    public void error(String resultDesc) {
                        activity.showToast(resultDesc);
                    }

                    @Override
                    public void failed(String msg) {
                        activity.showToast(msg);
                    }

                    @Override
                    public void complementRequest(boolean isSuccess) {
                    }
                }).executeRequest(false);
    }


    /**
     * 获取忘记密码验证码
     *
     * @param activity
     * @param phone
     */
    public static void getForgetPWDValidateCode(final BaseActivity activity, String phone, final CallBackInterface<JSONObject> callBack) {
        // Precondition: HospitalManager must have a current hospital. A null one throws
        // NullPointerException, which the JSONException catch below does not handle.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);
            reqJson.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // When the current hospital id is in this one-entry list, "phone" is overwritten with
            // the phone and the id joined by ';'. JSONObject.put replaces the earlier value, so
            // phone "P" with id "130000" becomes "P;130000".
            if (Arrays.asList(new String[]{"130000"}).
                    contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                reqJson.put("phone", phone + ";" + HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            }
            // The result is the response JSON on success and null after error or failure. The
            // toast is shown before the null is passed on.
            HttpJsonFactory.getRequestFactory(activity, Urls.FORGET_PWD_VARIFY,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {

                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取忘记密码验证码(带图片验证码)
     *
     * @param activity
     * @param phone
     */
    public static void getForgetPWDValidateCode(final BaseActivity activity, String phone, String picId,
                                                String picCode, final CallBackInterface<JSONObject> callBack) {
        // This overload adds the picture-code pair (picId, picCode) and otherwise builds the same
        // request as the one above, to the same endpoint.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);
            reqJson.put("picId", picId);
            reqJson.put("picCode", picCode);
            reqJson.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // The same ';'-suffix rule as in the overload above rewrites "phone" for ids in the
            // list.
            if (Arrays.asList(new String[]{"130000"}).
                    contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                reqJson.put("phone", phone + ";" + HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            }
            // The callback contract matches the overload above: the JSON on success, null after a
            // toast otherwise.
            HttpJsonFactory.getRequestFactory(activity, Urls.FORGET_PWD_VARIFY,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {

                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断身份证号后4位是否正确
     *
     * @param activity
     * @param phone
     * @param callBack
     */
    public static void getValidateIdCardLastNumber(final BaseActivity activity, String phone, final CallBackInterface<JSONObject> callBack) {
        // Only the phone number is sent. The request goes to Urls.BIND_CARD_POST_URL.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);

            // The caller receives the response JSON, or null after error or failure once the toast
            // has been shown.
            HttpJsonFactory.getRequestFactory(activity, Urls.BIND_CARD_POST_URL,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验验证码和身份证号后4位是否正确
     *
     * @param activity
     * @param phone
     */
    public static void CheckValidateCodeAndIdcard(final BaseActivity activity, String phone, String cardType, String verificationCode,
                                                  String shortCardNo, String idCard, final CallBackInterface<JSONObject> callBack) {
        // phone and verificationCode are always sent, even when null. The other three fields are
        // optional.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);
            reqJson.put("verificationCode", verificationCode);
            // TextUtils.isEmpty is true for both null and "", so either one leaves the key out.
            // The key is spelled "cardtype" with a lower-case t, as the server receives it.
            if (!TextUtils.isEmpty(cardType)) {
                reqJson.put("cardtype", cardType);
            }
            // shortCardNo is sent only when non-empty, so the caller can verify by short card
            // number, by full idCard, or by both.
            if (!TextUtils.isEmpty(shortCardNo)) {
                reqJson.put("shortCardNo", shortCardNo);
            }
            if (!TextUtils.isEmpty(idCard)) {
                reqJson.put("idCard", idCard);
            }
            // The callback gets the JSON on success and null after a toast otherwise.
            HttpJsonFactory.getRequestFactory(activity, Urls.CHECK_FORGET_PWD,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {

                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置密码
     *
     * @param activity
     * @param phone
     */
    public static void resetPWD(final BaseActivity activity, String phone,
                                String verificationCode, String password,
                                final CallBackInterface<JSONObject> callBack) {
        // The password is sent as given. Unlike register, no hashing is applied here, so the
        // caller supplies it in the form the endpoint expects.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);
            reqJson.put("verificationCode", verificationCode);
            reqJson.put("password", password);
            // The callback gets the JSON on success and null after a toast otherwise.
            HttpJsonFactory.getRequestFactory(activity, Urls.CHANGE_FORGET_PWD,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {

                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     *
     * @param activity
     * @param password
     * @param oldPassword
     * @param callBack    error/failed:null; success:response json
     */
    public static void changePWD(final BaseActivity activity, String password, String oldPassword,
                                 final CallBackInterface<JSONObject> callBack) {
        JSONObject reqJson = new JSONObject();
        try {
            // A user must be logged in. A null user from UserManager throws NullPointerException
            // at the next line, and only JSONException is caught here.
            User user = UserManager.getInstance().getUser();

            reqJson.put("webUserId", user.getWebUserId());
            reqJson.put("password", password);
            // The account name sent to the server is the user's mobile number, not a separate
            // username field.
            reqJson.put("userName", user.getTelMobile());
            // Both new and old passwords are sent as the caller passed them, with no
            // transformation.
            reqJson.put("oldPassword", oldPassword);

            // The first boolean is false here, as in editorPersonMsg and logout, while the login
            // and verification-code requests pass true.
            HttpJsonFactory.getRequestFactory(activity, Urls.CHANGE_POST_URL,
                    reqJson, false, true, true, new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取注册验证码
     *
     * @param activity
     * @param phone
     */
    public static void getRegisterValidateCode(final BaseActivity activity, String phone, final CallBackInterface<JSONObject> callBack) {
        // Precondition: a current hospital must be selected. Its id is sent and may also be
        // appended to the phone.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);
            reqJson.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // For ids in the list, "phone" is replaced with phone + ";" + id, the same rule the
            // forgot-password code requests use.
            if (Arrays.asList(new String[]{"130000"}).
                    contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                reqJson.put("phone", phone + ";" + HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            }
            // The callback gets the response JSON, or null after a toast.
            HttpJsonFactory.getRequestFactory(activity, Urls.REGISTER_VERIFY_POST_URL,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {

                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取注册验证码
     *
     * @param activity
     * @param phone
     */
    public static void getRegisterValidateCode(final BaseActivity activity, String phone, String picId, String picCode, final CallBackInterface<JSONObject> callBack) {
        // Same request as the overload above, plus the picture-code pair picId and picCode.
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put("phone", phone);
            reqJson.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            reqJson.put("picId", picId);
            reqJson.put("picCode", picCode);
            // Ids in the list get the same ';'-suffixed phone.
            if (Arrays.asList(new String[]{"130000"}).
                    contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                reqJson.put("phone", phone + ";" + HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            }
            // The callback gets the response JSON, or null after a toast.
            HttpJsonFactory.getRequestFactory(activity, Urls.REGISTER_VERIFY_POST_URL,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {

                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册接口
     *
     * @param activity
     * @param username
     * @param password
     * @param verificationCode
     */
    public static void register(final BaseActivity activity, String username,
                                String password, String verificationCode,
                                final CallBackInterface<JSONObject> callback) {
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("username", username);
            // Only register transforms the password: it sends the string YHMd5.MD5 returns,
            // lowercased.
            reqJson.put("password", YHMd5.MD5(password).toLowerCase());
            // The username doubles as the mobile number, and email is always sent as an empty
            // string.
            reqJson.put("telMobile", username);
            reqJson.put("email", "");
            reqJson.put("verificationCode", verificationCode);
            // The callback gets the JSON on success and null after a toast otherwise.
            HttpJsonFactory.getRequestFactory(activity, Urls.REGISTER_POST_URL,
                    reqJson, true, true, true, new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject response) {
                            callback.callBack(response);
                        }

                        @Override
                        public void error(String resultDesc) {
                            activity.showToast(resultDesc);
                            callback.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            activity.showToast(msg);
                            callback.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出
     *
     * @param activity
     * @param username
     * @param callBack
     */
    public static void logout(final BaseActivity activity, String username,
                              final CallBackInterface<JSONObject> callBack) {
        JSONObject reqJson = new JSONObject();
        try {
            // The one username value fills both "username" and "telMobile".
            reqJson.put("username", username);
            reqJson.put("telMobile", username);
            // The third boolean is false here, where every other request in this class passes
            // true.
            HttpJsonFactory.getRequestFactory(activity, Urls.LOGOUT_POST_URL,
                    reqJson, false, true, false, new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject json) {
                            callBack.callBack(json);
                        }

                        @Override
                        public void error(String msg) {
                            // Unlike the other methods, logout shows no toast on error. It only
                            // reports null to the caller.
                            callBack.callBack(null);
                        }

                        @Override
                        public void failed(String msg) {
                            // Failure is also reported silently, as null with no toast.
                            callBack.callBack(null);
                        }

                        @Override
                        public void complementRequest(boolean isSuccess) {
                        }
                    }).executeRequest(false);
        } catch (JSONException e) {
            // A JSONException while building the request stops the call before it is sent, and the
            // callback is never invoked.
            e.printStackTrace();
        }
    }
}
