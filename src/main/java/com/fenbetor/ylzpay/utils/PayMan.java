/*
 * Holds the current order's payment data in one shared static PayBean, picks a payment channel
 * from it, and starts the matching third-party SDK or in-app web page. Results are turned into
 * RespBean objects and passed to the first-level listener. refreshData must run before callPay,
 * because every dispatch path reads payBean, and pay only opens YlzpayActivity with the charge
 * number. Alipay runs on a worker thread and posts its outcome back through mAliRespHandler. The
 * listeners, the flags, the cashier activity and the Url base address are static, so every caller
 * in the process shares them.
 */
package com.fenbetor.ylzpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.fenbetor.ylzpay.activity.SuccessActivity;
import com.fenbetor.ylzpay.activity.WebActivity;
import com.fenbetor.ylzpay.activity.YlzpayActivity;
import com.fenbetor.ylzpay.bean.PayBean;
import com.fenbetor.ylzpay.bean.PayCredential;
import com.fenbetor.ylzpay.bean.RespBean;
import com.fenbetor.ylzpay.interf.GoFrontListener;
import com.fenbetor.ylzpay.widget.WaitDialog;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>
 * 功能简述: 各支付方式的公共类，包括了三方支付的回调<br>
 * <br>
 * <br>
 * 使用示例 <br>
 * PayMan.getInstance().setL1(new PayMan.PayResuleListener() {<br>
 *  &nbsp;&nbsp;&nbsp;&nbsp;@Override<br>
 *  &nbsp;&nbsp;&nbsp;&nbsp;public void payResp(RespBean resp) {<br>
 *  &nbsp;&nbsp;&nbsp;&nbsp;}<br>
 * });<br>
 */
public class PayMan {
    /**
     * 支付宝支付的返回
     */
    public static final int HANDLER_ALI_PAY_RESULT = 101;
    /**
     * 支付宝支付参数不全的返回
     */
    public static final int HANDLER_ALI_PAY_LACK_PARAM = 102;
    /**
     * 可用数据
     */
    private final static PayBean payBean = new PayBean();
    /**
     * 微信渠道标识
     */
    public static String mWxChannelType;
    /**
     * 银联渠道标识
     */
    public static String mUpChannelType;
    /**
     * 是否正在支付的标志位
     */
    public static boolean isInPay = false;
    /**
     * 全局的唯一实例
     */
    private static PayMan M_PAY_TASK;
    /**
     * 等待结果的网络请求对话框
     */
    private WaitDialog mDialog;
    /**
     * 发起支付后两秒内为false
     */
    private static boolean mCanPay = true;
    /**
     * 第一层回调，用于提供给sdk内部调用，请使用setPayResule设置自己的监听
     */
    public static PayResuleListener mPayResuleListener1;
    /**
     * 支付回调
     */
    public static PayResuleListener mPayResuleListener2;
    /**
     * 收银台Activity
     */
    public static YlzpayActivity mYlzPayActivity;
    /**
     * 通知前端的监听器
     */
    private static GoFrontListener mGoFrontListener;


    /**
     * 处理支付宝支付的结果
     */
    Handler mAliRespHandler = new Handler() {
        // Runs on the thread whose Looper was current when this PayMan was built, because the
        // no-argument Handler constructor binds to it. Results posted from payAli's worker thread
        // therefore reach the listener and the dialog on that thread, not on the worker.
        public void handleMessage(Message message) {
            Object obj = message.obj;

            // The wait dialog is dismissed for every message before the result is classified, so
            // it also closes when parameters were missing.
            dismissDialog();
            switch (message.what) {
                // payAli sends this when the ALI_APP credential is absent, not a String or empty,
                // and when the credential itself is null. It is reported as errCode 6005.
                case HANDLER_ALI_PAY_LACK_PARAM:
                    PayLogs.d("PayMan支付宝支付，参数不全");
                    if (null != mPayResuleListener1) {
                        RespBean resp = getErrRespBean(6005, "参数不全", "支付宝支付");
                        mPayResuleListener1.payResp(resp);
                    }
                    return;
                case HANDLER_ALI_PAY_RESULT:
                    PayLogs.d("PayMan获取支付宝支付结果");

                    // A RespBean is built if either listener is registered, but it is only
                    // delivered further down to mPayResuleListener1.
                    if (null != mPayResuleListener1 || null != mPayResuleListener2) {
                        RespBean resp = new RespBean();
                        // obj is the Map returned by PayTask.payV2. Its "result" entry is stored
                        // unchanged as the sources, and "resultStatus" chooses the code.
                        if (obj != null && obj instanceof Map) {
                            Map<String, String> map = (Map<String, String>) obj;
                            resp.setSources(map.get("result"));

                            String resultStatus = map.get("resultStatus");
                            if (resultStatus != null) {
                                // Each known status string is copied into the same numeric errCode
                                // with a fixed message, and only "9000" sets success. For example,
                                // "6001" gives errCode 6001, message "取消支付" and success false.
                                if (resultStatus.equals("9000")) {
                                    PayLogs.d("PayMan支付宝支付结果9000");

                                    resp.setErrCode(9000);
                                    resp.setMessage("支付成功");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(true);
                                } else if (resultStatus.equals("8000")) {
                                    PayLogs.d("PayMan支付宝支付结果8000");
                                    resp.setErrCode(8000);
                                    resp.setMessage("支付正在处理中");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                } else if (resultStatus.equals("4000")) {
                                    PayLogs.d("PayMan支付宝支付结果4000");
                                    resp.setErrCode(4000);
                                    resp.setMessage("支付失败");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);

                                } else if (resultStatus.equals("6001")) {
                                    PayLogs.d("PayMan支付宝支付z结果6001");
                                    resp.setErrCode(6001);
                                    resp.setMessage("取消支付");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);

                                } else if (resultStatus.equals("6002")) {
                                    PayLogs.d("PayMan支付宝支付结果6002");
                                    resp.setErrCode(6002);
                                    resp.setMessage("链接出错");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);

                                } else if (resultStatus.equals("6004")) {
                                    PayLogs.d("PayMan支付宝支付结果6004");
                                    resp.setErrCode(6004);
                                    resp.setMessage("支付结果未知");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);

                                } else {
                                    // Any non-null status not listed above becomes errCode 6006.
                                    PayLogs.d("PayMan支付宝支付结果未知");
                                    resp.setErrCode(6006);
                                    resp.setMessage("支付错误");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);

                                }
                            } else {
                                // A missing resultStatus key is reported as 6004, the same code
                                // used for an unknown result.
                                PayLogs.d("PayMan支付宝支付结果未知");
                                resp.setErrCode(6004);
                                resp.setMessage("没有获取到返回结果");
                                resp.setMethod("支付宝支付");
                                resp.setSuccess(false);

                            }
                        } else {
                            PayLogs.d("PayMan支付宝支付结果未知");
                            // A null or non-Map obj goes through getErrRespBean, which also sets
                            // sources to null and openid to an empty string.
                            resp = getErrRespBean(6004, "没有返回数据", "支付宝支付");
                        }

                        if (null != mPayResuleListener1) {
                            mPayResuleListener1.payResp(resp);
                        }

                    }


                default:
                    break;
            }
        }
    };

    private PayMan() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. Because
     * mAliRespHandler is a field initializer, that first call also fixes which thread's Looper
     * receives Alipay results.
     */
    public static PayMan getInstance() {
        if (M_PAY_TASK == null) {
            M_PAY_TASK = new PayMan();
        }
        PayLogs.d("PayMan获取对象");
        return M_PAY_TASK;
    }

    /**
     * @param data 需要支付包
     * @return
     */
    public static PayMan refreshData(String data) {
        // Clears the shared payBean and refills it from the JSON text. Invalid JSON makes the
        // JSONObject constructor throw before parseFromJson runs, so payBean stays cleared and the
        // exception is only printed. Returns M_PAY_TASK, which is null if getInstance has never
        // been called.
        try {
            PayLogs.d("PayMan刷新数据，数据为：" + data);
            payBean.clear();
            payBean.parseFromJson(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return M_PAY_TASK;
    }

    /**
     * 支付宝-APP
     */
    private void payAli(final Activity activity) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Every
        // outcome, including missing parameters, is posted to mAliRespHandler instead of calling
        // listeners from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result;
                String payInfo;
                Object value;
                if (null == payBean) {

                    Message msg = mAliRespHandler.obtainMessage();
                    msg.what = HANDLER_ALI_PAY_LACK_PARAM;
                    mAliRespHandler.sendMessage(msg);
                    return;
                }
                PayCredential credential = payBean.getCredential();
                if (null == credential) {

                    Message msg = mAliRespHandler.obtainMessage();
                    msg.what = HANDLER_ALI_PAY_LACK_PARAM;
                    mAliRespHandler.sendMessage(msg);
                    return;
                }
                // The ALI_APP credential must be a non-empty String of order info. Anything else
                // is sent as HANDLER_ALI_PAY_LACK_PARAM.
                value = credential.getALI_APP();
                if (null == value || !(value instanceof String)) {

                    Message msg = mAliRespHandler.obtainMessage();
                    msg.what = HANDLER_ALI_PAY_LACK_PARAM;
                    mAliRespHandler.sendMessage(msg);
                    return;
                } else {
                    payInfo = (String) value;
                }
                if (TextUtils.isEmpty(payInfo)) {

                    Message msg = mAliRespHandler.obtainMessage();
                    msg.what = HANDLER_ALI_PAY_LACK_PARAM;
                    mAliRespHandler.sendMessage(msg);
                    return;
                } else {
                    // 执行支付，payV2的第二个参数为是否显示加载框
                    PayLogs.d("PayMan开始支付宝支付");
                    PayTask alipay = new PayTask(activity);
                    result = alipay.payV2(payInfo, false);

                }

                // Execution reaches this point only after payV2 has returned. Its Map is forwarded
                // unchanged for handleMessage to decode.
                Message msg = mAliRespHandler.obtainMessage();
                msg.obj = result;
                msg.what = HANDLER_ALI_PAY_RESULT;
                mAliRespHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 银联表单
     */
    private void payBank(Activity activity) {
        // Opens WebActivity with the stored HTML form in the argument position after a null URL,
        // tagged "BANK".
        PayLogs.d("PayMan银联表单支付，表单为：" + payBean.getHtml());
        activity.startActivity(WebActivity.getInstance(activity, null, payBean.getHtml(), "BANK"));
    }


    /**
     * 网页支付拉起h5的
     */
    public void payHtmlData(Activity activity, String mHtmlData) {
        // Does the same as payBank, but with HTML supplied by the caller instead of payBean's.
        activity.startActivity(WebActivity.getInstance(activity, null, mHtmlData, "BANK"));
    }

    /**
     * 默认类支付，该支付方式会尝试首先使用表单
     */
    private void payDefault(Activity activity) {
        // HTML takes priority. The "url" extra is set only when the HTML is empty, null or the
        // literal text "null" (any case) and directUrl is non-null. When both are missing,
        // WebActivity starts with only the chargeNo and channel extras.
        PayLogs.d("PayMan默认支付，使用链接：" + payBean.getDirectUrl());
        Intent intent = new Intent(activity, WebActivity.class);
        if (StringUtils.isEmpty(payBean.getHtml()) || payBean.getHtml() == null || payBean.getHtml().equalsIgnoreCase("null")) {
            if (payBean.getDirectUrl() != null) {
                // The redirect target is BASE_URL plus "h5/hosPayResult", URL-encoded, so it
                // follows whichever base setDebugMode last chose. Joining with "&" relies on
                // directUrl already having a query part.
                String url = payBean.getDirectUrl() + "&redirect_url=" + (URLEncoder.encode(Url.BASE_URL + "h5/hosPayResult"));

                PayLogs.d("PayMan微信支付，使用链接：" + url);
                intent.putExtra("url", url);
            }
        } else {
            intent.putExtra("data", payBean.getHtml());// 提交的参数数据

        }
        intent.putExtra("chargeNo", payBean.getChargeNo());// 提交的参数数据
        intent.putExtra("channel", "DEFAULT");
        activity.startActivity(intent);

    }

    /**
     * 微信
     */
    private void payWx(Context context) {
        // Every validation failure and a failed send report errCode 6005 or 6009 to
        // mPayResuleListener1 at once. A successful send returns without reporting any result
        // here.
        if (null == payBean) {
            PayLogs.d("PayMan微信支付参数不全");
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", "微信支付"));
            }
            return;
        }
        PayCredential credential = payBean.getCredential();
        if (null == credential) {
            PayLogs.d("PayMan微信支付参数不全");
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", "微信支付"));
            }
            return;
        }
        Object value = credential.getWX_APP();
        if (null == value || !(value instanceof JSONObject)) {
            PayLogs.d("PayMan微信支付参数不全");
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", "微信支付"));
            }
            return;
        } else {
            PayLogs.d("PayMan开始微信支付");
            JSONObject jsonObject = (JSONObject) value;
            // The app id from the credential is registered with the SDK and also stored in
            // PayConstants.wx_appid.
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(jsonObject.optString("appid"));
            PayConstants.wx_appid = jsonObject.optString("appid");
            // The credential keys must match exactly, including the camel-case "nonceStr" and
            // "timeStamp". optString returns an empty string for a missing key, so a misspelled
            // key produces an empty field rather than an error.
            PayReq req = new PayReq();
            req.appId = jsonObject.optString("appid");
            req.partnerId = jsonObject.optString("partnerid");
            req.prepayId = jsonObject.optString("prepayid");
            req.packageValue = jsonObject.optString("package");
            req.nonceStr = jsonObject.optString("nonceStr");
            req.timeStamp = jsonObject.optString("timeStamp");
            req.sign = jsonObject.optString("sign");
            // Only a false return from sendReq is treated as failure here. It is reported as 6009.
            if (api.sendReq(req)) {
                return;
            } else {
                PayLogs.d("PayMan发起微信支付失败");
                if (null != mPayResuleListener1) {
                    mPayResuleListener1.payResp(getErrRespBean(6009, "微信支付失败", "微信支付"));
                }
                return;
            }
        }
    }

    /**
     * 工行APP
     *
     * @param context
     */
    private void payIcbcApp(Context context) {
        // Validates the ICBC_APP credential in the same way as payWx, then builds the SDK request
        // from five string fields. The outcome is converted later by setIcbcPayResult when that
        // method is given a PayResp.
        if (null == payBean) {
            PayLogs.d("PayMan工行e支付参数不全");
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", "工行e支付"));
            }
            return;
        }
        PayCredential credential = payBean.getCredential();
        if (null == credential) {
            PayLogs.d("PayMan工行e支付参数不全");
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", "工行e支付"));
            }
            return;
        }
        Object value = credential.getICBC_APP();
        if (null == value || !(value instanceof JSONObject)) {
            PayLogs.d("PayMan工行e支付参数不全");
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", "工行e支付"));
            }
            return;
        } else {
            PayLogs.d("PayMan开始工行e支付");
            JSONObject jsonObject = (JSONObject) value;
            ICBCPAPIFactory ifactory = new ICBCPAPIFactory();
            ICBCAPI api = ifactory.createICBCAPI(context);
            com.icbc.paysdk.model.PayReq req = new com.icbc.paysdk.model.PayReq();
            req.setInterfaceName(jsonObject.optString("interfaceName"));
            req.setInterfaceVersion(jsonObject.optString("interfaceVersion"));
            req.setTranData(jsonObject.optString("tranData"));
            req.setMerSignMsg(jsonObject.optString("merSignMsg"));
            req.setMerCert(jsonObject.optString("merCert"));
            api.sendReq(context, req);
            // The API object is released right after sendReq returns, so each payment creates its
            // own.
            ifactory.releaseICBCAPI(context);
        }
    }

    /**
     * 设置第一层回调
     *
     * @param payResuleListener
     * @return
     */
    public PayMan setL1(PayResuleListener payResuleListener) {
        // Assigns a static field through the instance, replacing any earlier first-level listener
        // for every caller. Returns M_PAY_TASK for chaining.
        this.mPayResuleListener1 = payResuleListener;
        return M_PAY_TASK;
    }


    /**
     * 设置回调
     * 此回调是调起时提供的回调
     *
     * @param payResuleListener
     * @return
     */
    public PayMan setPayResule(PayResuleListener payResuleListener) {
        // Stored in mPayResuleListener2. The Alipay and ICBC result paths build a response when
        // this is set, but they only call mPayResuleListener1.
        this.mPayResuleListener2 = payResuleListener;
        return M_PAY_TASK;
    }

    public PayMan.PayResuleListener getPayResuleListener1() {
        return mPayResuleListener1;
    }

    /**
     * 支付结果回调接口，请注意，任意一种支付途径出错都会在此抛出
     */
    public interface PayResuleListener {
        /**
         * @param resp
         */
        void payResp(RespBean resp);
    }

    /**
     * 调起收银台
     *
     * @param activity
     * @param chargeNo
     */
    public void pay(Activity activity, String chargeNo) {

        // Defaults to showing the wait dialog and registering no listener.
        pay(activity, chargeNo, true);
    }

    /**
     * 调起收银台
     *
     * @param activity
     * @param chargeNo
     * @param isDialog 是否需要网络对话框 false为不需要，其余择为需要
     */
    public void pay(Activity activity, String chargeNo, boolean isDialog) {
        pay(activity, chargeNo, isDialog, null);

    }

    /**
     * 调起收银台
     *
     * @param activity
     * @param chargeNo
     * @param isDialog 是否需要网络对话框 false为不需要，其余择为需要
     * @param listener
     */
    public void pay(Activity activity, String chargeNo, boolean isDialog, PayResuleListener listener) {
        // isInPay is a public static flag read here. While it is true, the request is rejected
        // with a toast and nothing is started.
        if (isInPay) {
            ToastUtils.showHint(activity, "请不要重复下单");
            return;
        }
        PayLogs.d("PayMan发起支付 chargeNo＝" + chargeNo);
        Intent intent = new Intent(activity, YlzpayActivity.class);
        intent.putExtra("useDialog", isDialog);
        intent.putExtra("chargeNo", chargeNo);
        // A null listener leaves any earlier mPayResuleListener2 in place rather than clearing it.
        if (null != listener) {
            mPayResuleListener2 = listener;
        }
        activity.startActivity(intent);
    }

    /**
     * 发起支付
     *
     * @param activity
     * @param isDialog 是否需要网络对话框 false为不需要，其余择为需要
     */
    public void callPay(Activity activity, boolean isDialog) {
        // Delegates with a null listener, so the current mPayResuleListener2 is kept.
        callPay(activity, isDialog, null);
    }

    /**
     * 医保支付
     *
     * @param activity
     * @param url
     * @param isD 是否设置默认的结果处理
     */
    public void callYbPay(Activity activity, String url, boolean isD) {
        // When isD is true, a default first-level listener replaces any existing one. When isD is
        // false, mPayResuleListener1 is left as it was. The web page is opened with the URL, no
        // HTML and the tag "YB".
        if (isD)
            setL1(new PayResuleListener() {

                @Override
                public void payResp(RespBean resp) {
                    // The default listener does nothing unless PayWomen.useMyResult is set. In
                    // debug mode it first shows the raw code and message in a toast.
                    if (!PayWomen.useMyResult)
                        return;
                    if (null != resp && PayWomen.isDebug) {
                        Toast.makeText(activity, "error code:" + resp.getErrCode() + " " + resp.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // errCode 9000 opens SuccessActivity with the payment method. Any other code
                    // shows a warning with the message, or "支付失败" when the message is empty.
                    if (resp != null && resp.getErrCode() == 9000) {
                        Intent intent = new Intent(activity, SuccessActivity.class);
                        intent.putExtra("method", resp.getMethod());
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showWarn(activity, StringUtils.isEmpty(resp.getMessage()) ? "支付失败" : resp.getMessage());
                    }
                }
            });
        PayLogs.d("PayMan医保支付，使用链接：" + url);
        activity.startActivity(WebActivity.getInstance(activity, url, null, "YB"));

    }

    /**
     * 发起支付
     *
     * @param activity
     * @param isDialog 是否需要网络对话框 false为不需要，其余择为需要
     * @param listener
     */
    public void callPay(Activity activity, boolean isDialog, PayResuleListener listener) {
        // The order of steps matters. Register the listener, lock mCanPay, prepare or clear the
        // dialog, show it, then dispatch on payBean's channel. The payment data must already have
        // been loaded by refreshData.
        PayLogs.d("PayMan callPay");
        if (null != listener)
            mPayResuleListener2 = listener;
        // mCanPay stays false for 2000 ms. The Timer's own thread then sets it back and makes the
        // dialog cancelable.
        mCanPay = false;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mCanPay = true;
                if (mDialog != null)
                    mDialog.setCancelable(true);
            }
        }, 2000);
        if (isDialog) {
            initDialog(activity);
        } else {
            // Setting mDialog to null makes showDislog and dismissDialog do nothing, and stops the
            // timer task from touching a dialog left from an earlier call.
            mDialog = null;
        }
        showDislog(activity, "正在跳转");
        // The channel string is first mapped to an internal payType number, then dispatched. An
        // unmatched string keeps -1 and reaches the default branch, and a null channel goes
        // straight to payUp.
        if (null != payBean.getChannel()) {
            int payType = -1;
            switch (payBean.getChannel()) {
                case "WX_APP":
                    payType = 0;
                    break;
                case "WX_WAP":
                    payType = 6;
                    break;
                case "ALI_APP":
                    payType = 1;
                    break;
                case "ALI_WAP":
                    payType = 5;
                    break;
                case "UP_APP":
                    payType = 7;
                    break;
                case "UP_WAP":
                    payType = 4;
                    break;
                case "UP_WEB":
                    payType = 2;
                    break;
                case "ICBC_APP":
                    payType = 8;
                    break;
                case "JKT_APP":
                    payType = 3;
                    break;
            }
            switch (payType) {
                // Only the WX_APP and ALI_APP branches leave the dialog showing here. For Alipay
                // it is dismissed when mAliRespHandler receives the result.
                case 0:

                    payWx(activity);

                    break;
                // WX_WAP and ALI_WAP both go through payDefault's web page rather than an SDK.
                case 6:
                    payDefault(activity);
                    dismissDialog();
                    break;
                case 1:

                    payAli(activity);

                    break;
                case 5:
                    payDefault(activity);
                    dismissDialog();
                    break;
                // UP_APP tries the UnionPay SDK through payNewUp. That method falls back to payUp
                // when the UP_APP credential is missing or not a String.
                case 7:
                    payNewUp(activity);
                    dismissDialog();
                    break;
                // UP_WAP and UP_WEB share payUp, which chooses between the HTML form and the
                // direct URL.
                case 4:
                    payUp(activity);
                    dismissDialog();
                    break;
                case 2:
                    payUp(activity);
                    dismissDialog();
                    break;
                case 8:
                    payIcbcApp(activity);
                    dismissDialog();
                    break;
                // JKT_APP only shows a warning. No listener is called.
                case 3:
                    ToastUtils.showWarn(activity, "无法使用健康痛支付");
                    dismissDialog();
                    break;
                // Unknown channels fall back to payUp, which dismisses the dialog only when it
                // finds HTML or a URL.
                default:
                    payUp(activity);


            }
        } else {
            payUp(activity);
        }


    }

    /**
     * 银联
     *
     * @param activity
     */
    public void payUp(Activity activity) {
        // Prefers the HTML form through payBank, then the direct URL through payDefault. If
        // neither exists it reports 6005 with an empty method, and the dialog stays up. HTML that
        // is the literal text "null" counts as present here and goes to payBank, whereas
        // payDefault treats it as absent.
        if (!TextUtils.isEmpty(payBean.getHtml())) {
            payBank(activity);
            dismissDialog();
        } else if (!TextUtils.isEmpty(payBean.getDirectUrl())) {
            payDefault(activity);
            dismissDialog();
        } else {
            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(getErrRespBean(6005, "参数不全", ""));
            }
        }
    }

    /**
     * 发起ICBC的网页支付
     *
     * @param activity
     */
    public void payIcbcWeb(Activity activity) {
        // directUrl is passed in the argument position that payBank uses for HTML, with the URL
        // position null and the tag "ICBC".
        PayLogs.d("PayMan ICBC网页支付");
        activity.startActivity(WebActivity.getInstance(activity, null, payBean.getDirectUrl(), "ICBC"));
    }

    /**
     * @param errCode
     * @param message
     * @param methond
     * @return
     */
    public static RespBean getErrRespBean(int errCode, String message, String methond) {
        // Builds a failure response: success is false, sources is null and openid is an empty
        // string. The method may be an empty string, as payUp passes.
        RespBean resp = new RespBean();
        resp.setErrCode(errCode);
        resp.setMessage(message);
        resp.setSources(null);
        resp.setOpenid("");
        resp.setSuccess(false);
        resp.setMethod(methond);
        return resp;
    }

    /**
     * 初始化联网对话框
     */
    public void initDialog(Context context) {
        // A new dialog is created on each call. It cannot be cancelled until callPay's two-second
        // timer makes it cancelable.
        mDialog = new WaitDialog(context);
        mDialog.setCancelable(false);
    }

    /**
     * 显示联网对话框
     * @param activity
     * @param v 语义不详,抛弃
     */
    public void showDislog(Activity activity, String v) {
        // Shows only if a dialog exists, is not already showing and the activity is non-null. The
        // text argument is ignored.
        if (null != mDialog && !mDialog.isShowing() && (activity != null)) {
            mDialog.showProgressDialog();
        }
    }

    /**
     * 隐藏联网对话框
     */
    public void dismissDialog() {

        // Does nothing when mDialog is null, for example after callPay was asked not to use a
        // dialog.
        if (null != mDialog) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 设置收银台进程对象
     *
     * @param activity
     */
    public static void setYlzPayActivity(YlzpayActivity activity) {
        // Kept in a static field until replaced, and used by closeDesk.
        mYlzPayActivity = activity;
    }

    /**
     * 关闭收银台进程
     */
    public static void closeDesk() {
        // Delegates to the registered cashier activity. Nothing happens if none has been set.
        if (null != mYlzPayActivity)
            mYlzPayActivity.closeDesk();
    }

    public static GoFrontListener getGoFrontListener() {
        return mGoFrontListener;
    }

    public static void setGoFrontListener(GoFrontListener goFrontListener) {
        // Only stored here, to be read back through getGoFrontListener.
        mGoFrontListener = goFrontListener;
    }

    public static void setPackageName(String packageName) {
        // Writes straight into PayWomen's static packageName.
        PayWomen.packageName = packageName;
    }

    /**
     * 新银联APP支付方式
     *
     * @param activity
     */
    public void payNewUp(Activity activity) {
        // Falls back to payUp when the credential is missing or UP_APP is not a String. Otherwise
        // it starts the SDK with that string.
        PayCredential credential = payBean.getCredential();
        if (null == credential) {
            payUp(activity);
            return;
        }

        Object value = credential.getUP_APP();
        if (null == value || !(value instanceof String)) {
            payUp(activity);
            return;
        } else {
            PayLogs.d("PayMan开始银联支付");
            // mode is "01" when PayWomen.isDebug is set and "00" otherwise. It is passed as the
            // last argument to startPay.
            String mode = "00";
            if (PayWomen.isDebug) {
                mode = "01";
            }

            UPPayAssistEx.startPay(activity, null, null,
                    (String) payBean.getCredential().getUP_APP(), mode);
        }
    }

    public static void setIcbcPayResult(PayResp resp){
        // Converts an ICBC PayResp into a RespBean. tranCode "1" gives 9000 with success true, any
        // other non-null code gives 6006, a null code gives 6004, and a null response gives 6004
        // "没有返回数据". A non-empty tranMsg replaces the default message; for example, tranCode "2"
        // with an empty tranMsg gives 6006 "支付错误". Only mPayResuleListener1 receives the result.
        PayLogs.d("PayMan获取工行e支付结果");

        if (null != mPayResuleListener1 || null != mPayResuleListener2) {
            RespBean resp1 = new RespBean();
            if (resp != null) {
                String resultStatus = resp.getTranCode();
                if (resultStatus != null) {
                    if (resultStatus.equals("1")) {
                        PayLogs.d("PayMan工行e支付结果9000");

                        resp1.setErrCode(9000);
                        resp1.setMessage(StringUtils.isEmpty(resp.getTranMsg()) ? "支付成功" : resp.getTranMsg());
                        resp1.setMethod("工行e支付");
                        resp1.setSuccess(true);
                    } else {
                        PayLogs.d("PayMan支付宝支付结果未知");
                        resp1.setErrCode(6006);
                        resp1.setMessage(StringUtils.isEmpty(resp.getTranMsg()) ? "支付错误" : resp.getTranMsg());
                        resp1.setMethod("工行e支付");
                        resp1.setSuccess(false);

                    }
                } else {
                    PayLogs.d("PayMan支付宝支付结果未知");
                    resp1.setErrCode(6004);
                    resp1.setMessage(StringUtils.isEmpty(resp.getTranMsg()) ? "没有获取到返回结果" : resp.getTranMsg());
                    resp1.setMethod("工行e支付");
                    resp1.setSuccess(false);

                }
            } else {
                PayLogs.d("PayMan工行e支付结果未知");
                resp1 = getErrRespBean(6004, "没有返回数据", "工行e支付");
            }

            if (null != mPayResuleListener1) {
                mPayResuleListener1.payResp(resp1);
            }

        }
    }

    public static void setDebugMode(boolean isDebugMode){
        // Switches the static Url.BASE_URL between two fixed base addresses. payDefault reads this
        // value when it builds redirect_url, so it must be set before paying.
        if(isDebugMode){
            Url.BASE_URL = "http://203.0.113.10:1301/onepay-web";
        }else{
            Url.BASE_URL = "https://www.gateway.example:10011";
        }
    }

}
