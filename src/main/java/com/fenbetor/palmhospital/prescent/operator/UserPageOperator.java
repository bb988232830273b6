/*
 * Wraps UserApi account calls: validation codes, identity checks, registration, and password reset
 * and change. Most of them reduce the reply to a Boolean that is true whenever the reply is
 * non-null. CheckValidateCodeAndIdcard instead returns the "vCode" string from the reply, and
 * resetPWD takes a vCode argument of that name. resetPWD is the only method that does more than
 * forward the request. When the reply carries "entity", it records an analytics event and updates
 * the password held by UserManager and in preferences.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.prescent.api.UserApi;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * 用户页面操作类
 */
public class UserPageOperator {
    /**
     * 获取忘记密码验证码
     *
     * @param activity
     * @param phoneNo
     * @param callBackInterface
     */
    public static void getForgetPWDValidateCode(BaseActivity activity, String phoneNo,
                                                CallBackInterface<Boolean> callBackInterface) {
        // Any non-null reply counts as success. The reply's content is not inspected, so the
        // caller learns only whether UserApi delivered a non-null reply.
        UserApi.getForgetPWDValidateCode(activity, phoneNo, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                callBackInterface.callBack(callbackData != null);
            }
        });
    }

    /**
     * 获取忘记密码验证码
     *
     * @param activity
     * @param phoneNo
     * @param idNo
     * @param userName
     * @param callBackInterface
     */
    public static void getForgetPWDValidateCode(BaseActivity activity, String phoneNo, String idNo, String userName,
                                                CallBackInterface<Boolean> callBackInterface) {
        // Same as the phone-only overload, but the ID number and user name are also sent with the
        // request.
        UserApi.getForgetPWDValidateCode(activity, phoneNo, idNo, userName, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                callBackInterface.callBack(callbackData != null);
            }
        });
    }

    public static void getValidateIdCardLastNumber(BaseActivity activity, String idno, CallBackInterface<JSONObject> callBackInterface) {
        // The raw JSONObject reply is handed to the caller unchanged, with no null mapping or
        // parsing.
        UserApi.getValidateIdCardLastNumber(activity, idno, callBackInterface);
    }

    /**
     * 核对验证码与身份证号码
     *
     * @param activity
     * @param phoneNo
     * @param validateCode
     * @param name
     * @param idno
     * @param lastNo
     * @param callBackInterface
     */
    public static void CheckValidateCodeAndIdcard(BaseActivity activity, String phoneNo, String validateCode,
                                                  String name, String idno, String lastNo, CallBackInterface<String> callBackInterface) {
        UserApi.CheckValidateCodeAndIdcard(activity, phoneNo, validateCode, name, idno, lastNo, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                String vCode = null;
                // A missing "vCode" inside entity gives an empty string from optString. A null
                // reply, or one without "entity", gives null.
                if (callbackData != null && callbackData.has("entity")) {
                    vCode = callbackData.optJSONObject("entity").optString("vCode");
                }
                callBackInterface.callBack(vCode);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param activity
     * @param phoneNo
     * @param vCode
     * @param password
     * @param callBackInterface
     */
    public static void resetPWD(final BaseActivity activity, String phoneNo, String vCode, final String password,
                                CallBackInterface<Boolean> callBackInterface) {
        UserApi.resetPWD(activity, phoneNo, vCode, password, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                // Local updates happen only when the reply carries "entity", yet the caller's
                // Boolean below is true for any non-null reply. A reply without "entity" therefore
                // reports success without updating the saved password.
                if (callbackData != null && callbackData.has("entity")) {
                    // activity and password are declared final because this anonymous callback
                    // reads them after resetPWD has returned.
                    MobclickAgent.onEvent(activity, "EditPassword");
                    // 更新密码
                    if (UserManager.getInstance().getUser() != null) {
                        // The cached user and the "pass_word" preference are updated only when a
                        // user is loaded; backUp below still runs either way.
                        UserManager.getInstance().getUser().setPassword(password);
                        SharedPreferencesUtil.add("pass_word", password);
                    }
                    // Called after the in-memory password change, so it works on a user object
                    // that already holds the new password.
                    UserManager.getInstance().backUp();
                }
                callBackInterface.callBack(callbackData != null);
            }
        });
    }

    /**
     * 获取注册验证码
     *
     * @param activity
     * @param phoneNo
     * @param callBackInterface
     */
    public static void getRegisterValidateCode(BaseActivity activity, String phoneNo,
                                               CallBackInterface<Boolean> callBackInterface) {
        UserApi.getRegisterValidateCode(activity, phoneNo, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                // Registration-code request. As with the other Boolean calls, success means only
                // that the reply was non-null.
                callBackInterface.callBack(callbackData != null);
            }
        });
    }

    /**
     * 获取注册验证码
     *
     * @param activity
     * @param phoneNo
     * @param idNo
     * @param userName
     * @param callBackInterface
     */
    public static void getRegisterValidateCode(BaseActivity activity, String phoneNo, String idNo, String userName,
                                               CallBackInterface<Boolean> callBackInterface) {
        UserApi.getRegisterValidateCode(activity, phoneNo, idNo, userName, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                // Same as the phone-only overload, but the ID number and user name are also sent.
                callBackInterface.callBack(callbackData != null);
            }
        });
    }

    /**
     * 注册
     *
     * @param activity
     * @param phoneNo
     * @param vCode
     * @param password
     * @param callBackInterface
     */
    public static void register(BaseActivity activity, String phoneNo, String vCode, String password,
                                CallBackInterface<Boolean> callBackInterface) {
        UserApi.register(activity, phoneNo, vCode, password, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                // Reports only whether a non-null reply came back. It does not touch UserManager
                // or preferences here.
                callBackInterface.callBack(callbackData != null);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param activity
     * @param oldPassword
     * @param newPassword
     * @param callBackInterface
     */
    public static void changePWD(BaseActivity activity, String oldPassword, String newPassword,
                                 CallBackInterface<Boolean> callBackInterface) {
        UserApi.changePWD(activity, oldPassword, newPassword, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject callbackData) {
                // Unlike resetPWD, a successful change leaves the cached user and the "pass_word"
                // preference untouched.
                callBackInterface.callBack(callbackData != null);
            }
        });
    }


}
