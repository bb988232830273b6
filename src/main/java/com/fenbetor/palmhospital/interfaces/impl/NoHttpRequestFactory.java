/*
 * Sends one POST request with a JSON body and common headers through a shared NoHttp queue, then
 * routes the reply to a HttpJsonCallBackInterface while driving the page's loading dialog and
 * request counter through BaseInterface. Urls starting with /assets are answered from bundled
 * files after a delay instead. Requests that are not normal carry a username plus either a token
 * or a password. An errorCode of 102 makes the instance fetch a new token and resend itself, while
 * 101 or a failed token fetch logs out and opens the login page. Build with the constructor,
 * adjust with the setters, then call executeRequest.
 */
package com.fenbetor.palmhospital.interfaces.impl;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.AssetsFileUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
import com.fenbetor.palmhospital.view.base.BaseApplication;
import com.fenbetor.palmhospital.view.base.BaseInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:NoHttp请求实现类。
 */

public class NoHttpRequestFactory implements RequestFactory {
    /**
     * Rebuilt on each init call, so a resend after a token refresh sends a new Request object.
     */
    private Request<JSONObject> request;
    /**
     * Kept across resends: the constructor fills the common entries, and initPrivateHeader
     * replaces the credential entries on every send.
     */
    private Map<String, String> header = new HashMap<>();
    /**
     * Holds the caller's own JSONObject, so the cardNo added in the constructor and the hospitalId
     * rewrite in init also change the caller's object.
     */
    private JSONObject param;
    /**
     * Each outcome calls success, failed or error, followed by complementRequest with true or
     * false.
     */
    private HttpJsonCallBackInterface callBack;
    /**
     * Supplies the cancel tag, dialog control, the request counter and addRequest. On logout it is
     * cast to Activity, so it must be one whenever a 101 or token failure can occur.
     */
    private BaseInterface context;
    private boolean showDialog = false;
    private boolean isNormal = true;//普通请求，不加入用户名、token等header
    public boolean relativeLife = true;//是否和生命周期绑定，默认绑定
    /**
     * Response key checked for success; the value found there must match responseSuccessCode.
     */
    private String responseSuccess = "success";
    private String responseSuccessCode = "true";
    /**
     * True while the request is fetching a new token: the password is sent instead of the token,
     * and the dialog is neither shown nor hidden.
     */
    public boolean requestToken = false;
    private String url;
    /**
     * Shared by every instance, which lets cancelBySign reach requests created by any factory.
     */
    private static RequestQueue sRequestQueueInstance;

    /**
     * Double-checked creation under the class lock: the first call builds and starts a
     * three-thread queue, and later calls return the same one.
     */
    public static RequestQueue getRequestQueueInstance() {
        if (sRequestQueueInstance == null) {
            synchronized (NoHttpRequestFactory.class) {
                if (sRequestQueueInstance == null) {
                    sRequestQueueInstance = newRequestQueue();
                }
            }
        }
        return sRequestQueueInstance;
    }

    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    /**
     * The queue is started before it is returned, so requests added to it are processed right
     * away.
     */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue requestQueue = new RequestQueue(threadPoolSize);
        requestQueue.start();
        return requestQueue;
    }

    /**
     * @param context       context
     * @param url           请求地址，若是assets下数据，以/assets开头
     * @param params        参数
     * @param isNormal      是否为普通请求，否则加入用户名、token等header
     * @param showDialog    是否显示dialog
     * @param relativeLife  是否和生命周期绑定，默认绑定
     * @param callBackInter 回调
     */
    public NoHttpRequestFactory(BaseInterface context, String url, JSONObject params, boolean isNormal, boolean showDialog, boolean relativeLife, HttpJsonCallBackInterface callBackInter) {
        // On API 18 and below, square brackets are percent-encoded, for example "list[0]" becomes
        // "list%5B0%5D".
        if (Build.VERSION.SDK_INT <= 18) {
            url = url.replace("[", "%5B").replace("]", "%5D");
        }
        this.context = context;
        this.url = url;
        this.param = params;
        this.showDialog = showDialog;
        this.callBack = callBackInter;
        this.relativeLife = relativeLife;

        this.isNormal = isNormal;

        // These entries go on every request, whether or not it is normal.
        header.put("versionName", GloableConfig.AppVersionName);
        header.put("versionCode", GloableConfig.AppVersionCode + "");
        header.put("packageInfo", GloableConfig.AppPackageName);
        header.put("platform", "Android");
        header.put("fromType ", "app");
        // params must not be null because has is called on it. When a default card exists and the
        // body has no cardNo, that card's number is added, but a cardNo the caller already set is
        // kept.
        if(CardManager.getInstance().getDefaultCard()!=null&&!this.param.has("cardNo")){
            try {
                this.param.put("cardNo",CardManager.getInstance().getDefaultCard().getCardNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加默认的header参数
     */
    private void initPrivateHeader() {
        // Stale credentials are removed first, so switching between password mode and token mode
        // never sends both. The username is the user's mobile number, or empty when there is no
        // user. The password is sent when no token is stored or a token fetch is in progress;
        // otherwise the token is sent.
        if (!isNormal) {
            header.remove("username");
            header.remove("token");
            header.remove("password");
            User user = UserManager.getInstance().getUser();
            String username = "";
            if (user != null) {
                LoggorUtil.v("数据user恢复", UserManager.getInstance().getUser() + "");
                username = UserManager.getInstance().getUser().getTelMobile();
            }
            if (UserManager.getInstance().getToken() == null || requestToken) {
                header.put("username", username);
                header.put("password", user != null ? user.getPassword() : "");
            } else {
                header.put("username", username);
                header.put("token", UserManager.getInstance().getToken());
            }
        }
    }

    /**
     * 日志用的header，去掉密码和token
     */
    private Map<String, String> getLogHeader() {
        // Logging uses a copy, so removing the secrets leaves the real header map intact.
        Map<String, String> logHeader = new HashMap<>(header);
        logHeader.remove("password");
        logHeader.remove("token");
        return logHeader;
    }

    /**
     * The order matters: credentials are refreshed before headers are copied, and the hospitalId
     * rewrite happens before the body is set, so the request carries current values.
     */
    private void init(final boolean successThenDequeRequestCount) {
        initPrivateHeader();
        request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        // Clears headers already on the new request, so the only headers copied on are the entries
        // in the map.
        request.removeAllHeader();
        for (String key : header.keySet()) {
            request.addHeader(key, header.get(key));
        }
        //versionCode为340时，除了列表上的接口外，参数中带hospitalId的都替换为350101
        List<String> urlLists = new ArrayList<>();
        urlLists.add(Urls.QUERY_HOSPITAL_POST_URL);
        urlLists.add(Urls.HOSPITALFUNCTION_POST_URL);
        urlLists.add(Urls.GET_HOSPITAL_IMAGELIST_URL);
        urlLists.add(Urls.DEPARTMENT_INTRO_INIT_PAGE);
        urlLists.add(Urls.GET_DEPARTMENT_INTRO);
        urlLists.add(Urls.FLOOR_GUIDE_INIT_PAGE);
        urlLists.add(Urls.FLOOR_GUIDE_FLOOR);
        urlLists.add(Urls.FLOOR_GUIDE_SEARCH);
        urlLists.add(Urls.ATTENDANCE_GUIDE_URL);
        urlLists.add(Urls.ANNOUNCEMENTS_LIST_URL);
        urlLists.add(Urls.ANNOUNCEMENTS_DETAIL_URL);
        urlLists.add(Urls.DOCTOR_LIST_URL);
        urlLists.add(Urls.LOGIN_INIT_POST_URL);
        // Example: with versionCode 340, a url outside the list and a body {"hospitalId":"X"}, the
        // value becomes "350101". A body without hospitalId is left unchanged.
        if(GloableConfig.AppVersionCode == 340 && !urlLists.contains(url) && param.has("hospitalId")){
            try {
                param.put("hospitalId", "350101");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.setDefineRequestBodyForJson(param);
        request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        // Tags the request with the page tag, so cancleByTag on that page cancels it along with
        // the page's other tagged requests.
        if (relativeLife)
            request.setCancelSign(context.getPageTag());
        LoggorUtil.v("[开始]NoHttp" + context.getPageTag(), url + " " + param.toString() + getLogHeader());

        // Every request is added with what set to 0, so the listener never reads what.
        getRequestQueueInstance().add(0, request, new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                // The dialog opens only for a life-bound request with showDialog set that is not a
                // token fetch.
                if (relativeLife && showDialog && !requestToken)
                    context.showLoadDialog();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                final JSONObject data = response.get();
                LoggorUtil.v("[结束]NoHttp（" + (response.getNetworkMillis() / 1000) + "秒)" + context.getPageTag(), url + " " + param.toString() + getLogHeader());
                LoggorUtil.i("-->NoHttp[结果]", response.get().toString());
                try {
                    // The flag is read as a boolean and turned into a string before comparing. For
                    // example, {"success":true} gives "true", which equals the default code.
                    if (data.has(responseSuccess) && responseSuccessCode.equals(data.getBoolean(responseSuccess) + "")) {
                        // requestToken is cleared before the resend, so initPrivateHeader sends
                        // the new token and the resent request's reply takes the normal branch.
                        if (requestToken) {//拿到新token后重新请求
                            requestToken = false;
                            String tk = data.getString("token");
                            UserManager.getInstance().setToken(tk);
                            executeRequest(successThenDequeRequestCount);
                        } else {
                            if (callBack != null) {
                                LoggorUtil.i("CARDBUILDCHECK",url);
                                callBack.success(data);
                                callBack.complementRequest(true);
                            }
                            // When the counter flag is set, the counter is decremented and the
                            // page keeps the dialog; otherwise the dialog is hidden here.
                            if (successThenDequeRequestCount)
                                context.dequeRequestCount();
                            if (relativeLife && showDialog && !successThenDequeRequestCount && !requestToken)
                                context.hideLoadDialog();
                        }
                    } else {
                        // Normal requests report the server's message, or a fallback text when
                        // there is none, and pass themselves to addRequest.
                        if (isNormal) {//普通请求
                            if (callBack != null) {
                                context.addRequest(NoHttpRequestFactory.this);
                                callBack.failed(data.has("message") ? data.getString("message") : "数据异常");
                                callBack.complementRequest(false);
                                if (successThenDequeRequestCount)
                                    context.dequeRequestCount();
                                if (relativeLife && showDialog && !successThenDequeRequestCount && !requestToken)
                                    context.hideLoadDialog();
                            }
                        } else {//带用户信息的请求
                            // errorCode is compared in string form, so a numeric or a string 101
                            // both match. The login page opens only if it is not already the
                            // current activity, after this page's tagged requests are cancelled.
                            if (data.has("errorCode") && "101".equals(data.get("errorCode").toString())) {//退出登录并跳转登录页
                                BaseApplication.logout();
                                context.hideLoadDialog();
                                if (!(AFWAppManager.getAppManager().currentActivity() instanceof LoginActivity)) {
                                    cancleByTag(context);
                                    IntentUtil.startActivityWithFinishAndTop((Activity)context,LoginActivity.class,null);
                                }
                            } else if (requestToken) {
                                BaseApplication.logout();
                                context.hideLoadDialog();
                                if (!(AFWAppManager.getAppManager().currentActivity() instanceof LoginActivity)) {
                                    cancleByTag(context);
                                    IntentUtil.startActivityWithFinishAndTop((Activity)context,LoginActivity.class,null);
                                }
                            } else if (data.has("errorCode")) {
                                // Trace for 102: the stored token is cleared and requestToken is
                                // set, then the resend carries the password. Its success stores
                                // the returned token, clears the flag and resends the original
                                // request with that token.
                                if ("102".equals(data.get("errorCode").toString())) {//重新申请token
                                    UserManager.getInstance().backToken(null);
                                    requestToken = true;
                                    executeRequest(successThenDequeRequestCount);
                                } else {
                                    context.addRequest(NoHttpRequestFactory.this);
                                    callBack.failed(data.has("message") ? data.getString("message") : "数据异常");
                                    callBack.complementRequest(false);
                                    if (successThenDequeRequestCount)
                                        context.dequeRequestCount();
                                    if (relativeLife && showDialog && !successThenDequeRequestCount && !requestToken)
                                        context.hideLoadDialog();
                                }
                            } else {
                                context.addRequest(NoHttpRequestFactory.this);
                                callBack.failed(data.has("message") ? data.getString("message") : "数据异常");
                                callBack.complementRequest(false);
                                if (successThenDequeRequestCount)
                                    context.dequeRequestCount();
                                if (relativeLife && showDialog && !successThenDequeRequestCount && !requestToken)
                                    context.hideLoadDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (relativeLife && showDialog && !successThenDequeRequestCount && !requestToken)
                        context.hideLoadDialog();
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Network time is shown in whole seconds by integer division, so 1500 ms logs as
                // 1.
                LoggorUtil.i("[结束]NoHttp（" + (response.getNetworkMillis() / 1000) + "秒）请求错误 返回_" + context.getPageTag(), "请求异常，稍后再试!");
                // On network failure the counter is decremented before the callback runs, unlike
                // the success path.
                if (successThenDequeRequestCount)
                    context.dequeRequestCount();
                // 请求出错
                if (response.getException() != null) {
                    if (callBack != null) {
                        context.addRequest(NoHttpRequestFactory.this);
                        callBack.error("请求异常，稍后再试!");
                        callBack.complementRequest(false);
                    }
                } else {
                    if (callBack != null) {
                        context.addRequest(NoHttpRequestFactory.this);
                        callBack.error("请求异常，稍后再试!");
                        callBack.complementRequest(false);
                    }
                }
                // When the counter flag is set, the dialog is left to the page, matching the
                // success path.
                if (relativeLife && showDialog && !successThenDequeRequestCount && !requestToken)
                    context.hideLoadDialog();
            }

            @Override
            public void onFinish(int what) {
            }
        });
        request.start();
    }

    /**
     * 执行请求
     *
     * @param successThenDequeRequestCount 为true时请求结束后减少请求计数，且不关闭dialog
     */
    @Override
    public void executeRequest(final boolean successThenDequeRequestCount) {
        // The file is read 750 ms later on a Handler tied to the calling thread's Looper, so this
        // path must be started from a thread that has one. It never decrements the counter and
        // ignores requestToken when deciding about the dialog.
        if (url.startsWith("/assets")) {
            LoggorUtil.i("NoHttp请求" + context.getPageTag(), url + param + getLogHeader());
            if (relativeLife && showDialog)
                context.showLoadDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String data = AssetsFileUtil.readAssetFileContent(context.getContext(), url);
                    if (data != null) {
                        try {
                            JSONObject temp = new JSONObject(data);
                            // The success value is compared in its string form here, so
                            // {"success":true} matches the default code "true" just as it does on
                            // the network path.
                            if (temp.has(responseSuccess) && responseSuccessCode.equals(temp.getString(responseSuccess))) {
                                if (callBack != null) {
                                    callBack.success(temp);
                                    callBack.complementRequest(true);
                                }
                            } else {
                                if (callBack != null) {
                                    context.addRequest(NoHttpRequestFactory.this);
                                    callBack.failed(temp.has("message") ? temp.getString("message") : "数据异常");
                                    callBack.complementRequest(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.failed("数据格式有问题");
                            callBack.complementRequest(false);
                        }
                    } else {
                        callBack.error("找不到数据");
                        callBack.complementRequest(false);
                    }
                    if (relativeLife && showDialog)
                        context.hideLoadDialog();
                }
            }, 750);
        } else {
            // Network requests rebuild headers and the request on every call, which is what lets
            // the token refresh resend by calling executeRequest again.
            init(successThenDequeRequestCount);
        }
    }

    /**
     * Cancels every request tagged with this page's tag in the shared queue, whichever factory
     * created it.
     */
    public static void cancleByTag(BaseInterface context) {
        getRequestQueueInstance().cancelBySign(context.getPageTag());
    }

    @Override
    public void setRelativeLife(boolean relativeLife) {
        // The callbacks read this flag when they run, so changing it mid-request changes how the
        // dialog is handled; the cancel tag is applied only at the next init.
        this.relativeLife = relativeLife;
    }

    public String getResponseSuccess() {
        return responseSuccess;
    }

    @Override
    public void setResponseSuccess(String responseSuccess) {
        // Sets which response key is checked; for example, "ok" makes {"ok":true} count as
        // success.
        this.responseSuccess = responseSuccess;
    }


    public String getResponseSuccessCode() {
        return responseSuccessCode;
    }

    @Override
    public void setResponseSuccessCode(String responseSuccessCode) {
        // Compared with the string form of the flag, so setting "false" makes a false flag count
        // as success.
        this.responseSuccessCode = responseSuccessCode;
    }
}
