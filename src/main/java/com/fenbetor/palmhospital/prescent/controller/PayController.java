/*
 * Starts a payment through one of several third-party payment SDKs, chosen by the order's
 * "payPlatform" value, and reports the Alipay outcome to the rest of the app. The two-argument
 * constructor stores the order, installs a permissive thread policy and dispatches at once through
 * executeThirdSDK; pay and payWx let a caller start an Alipay or WeChat payment directly. Alipay
 * runs on a worker thread and passes its result map to mHandler. On status "9000", mHandler asks
 * the server for the order state through checkChargeState; otherwise it posts a failed "sdk_pay"
 * BaseResponse on EventBus. UnionPay is launched through bankHandler, and the other platforms open
 * their SDK or page directly.
 */
package com.fenbetor.palmhospital.prescent.controller;

import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belvafen.ybplugin.DisanfangBean;
import com.belvafen.ybplugin.YbPay;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.bean.PayResult;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.view.activies.page.prepay.WzYbPayResultActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayController {
    //支付宝参数
  private static final int SDK_PAY_FLAG = 1;

  private BaseActivity context;

  /**
   * Copied from the order's "payPlatform" key and compared with fixed strings in executeThirdSDK;
   * stays null when the one-argument constructor is used.
   */
  private String payPlatform;

  /**
   * Null after the one-argument constructor; checkChargeState then fills it from the "LAST_ORDER"
   * preference.
   */
  private JSONObject orderForm;

  /**
   * WeChat API handle, replaced each time payWx or a WeChat branch of executeThirdSDK runs.
   */
  private IWXAPI api;

  private StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

  /**
   * Sets no order and starts nothing; meant for later calls to pay, payWx or checkChargeState.
   */
  public PayController(BaseActivity context){
    this.context = context;
  }

  public PayController(BaseActivity context, JSONObject orderForm) {
    this.context = context;
    this.orderForm = orderForm;
    this.payPlatform = orderForm.optString("payPlatform");
    // The policy is installed on the calling thread before dispatch, so the SDK work started
    // synchronously below runs under it.
    StrictMode.setThreadPolicy(policy);
    // Exceptions that escape executeThirdSDK, such as a missing JSON key, are only printed, and
    // the user sees no message for them.
    try {
      executeThirdSDK();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Unlike the Alipay branch of executeThirdSDK, payParam is passed to payV2 as is, with no
     * "&amp;" replacement. payV2 blocks until the user finishes, so it runs on its own thread and
     * the result is handed back through mHandler.
     */
    public void pay(String payParam) {
        //开辟线程的方式，来进行支付
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payParam, true);
                Log.i("msp", result.toString());

                // The raw result map rides in obj; mHandler casts it back to Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                PayController.this.mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    public void payWx(JSONObject jsonObject) throws Exception {
        String appId = jsonObject.getString("appId");

        // The global WeChat app id is filled only when it is empty, so an id stored earlier is
        // kept even if this order's id differs.
        if(CharacterUtil.isNullOrEmpty(GloableConfig.WEI_XIN_APP_ID)){
            GloableConfig.WEI_XIN_APP_ID = appId;
        }
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        //判断手机中微信是否存在，以及微信版本是否过低
        boolean isSupported = (api.getWXAppSupportAPI() >= 570425345)?true:false;
        if(!isSupported) {
            AppAlertDialog dialog = new AppAlertDialog(context, "手机中微信不存在\n或者微信版本过低\n不支持支付");
            dialog.oneButton("确定", new CallBackInterface<View>() {
                @Override
                public void callBack(View param) {
                    dialog.dismiss();
                }
            });
            return;
        }
        try {
            if(jsonObject != null){
                // Each request field is copied from the key of the same name, except packageValue,
                // which comes from "package". A missing key throws JSONException, which is caught
                // below and shown as a toast.
                PayReq req = new PayReq();
                req.appId			= jsonObject.getString("appId");
                req.partnerId		= jsonObject.getString("partnerId");
                req.prepayId		= jsonObject.getString("prepayId");
                req.nonceStr		= jsonObject.getString("nonceStr");
                req.timeStamp		= jsonObject.getString("timeStamp");
                req.packageValue	= jsonObject.getString("package");
                req.sign			= jsonObject.getString("sign");
                req.extData			= "app data"; // optional

                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                boolean isSuccess = api.sendReq(req);
                if(!isSuccess){
                    AppAlertDialog dialog = new AppAlertDialog(context, "调启微信支付失败");
                    dialog.oneButton("确定", new CallBackInterface<View>() {
                        @Override
                        public void callBack(View param) {
                            dialog.dismiss();
                        }
                    });
                }
            }
            else {
                ToastUtil.showToast(context,"返回错误"+jsonObject.getString("message"));
            }
        } catch(JSONException e){
            e.printStackTrace();
            ToastUtil.showToast(context,"异常："+e.getMessage());
        }
    }

  /**
   * Chooses the SDK by exact, case-sensitive match on payPlatform; any other value only shows an
   * "unknown payment method" toast. JSON lookups that fail are thrown to the caller.
   */
  public void executeThirdSDK()  throws Exception{
    if("AliPay".equals(this.payPlatform)){
      final String payParam = orderForm.getString("payParam");
      // Entity-encoded ampersands are decoded before the string reaches Alipay, so "a=1&amp;b=2"
      // becomes "a=1&b=2".
      String orderInfo = payParam.replace("&amp;","&");

      System.out.println("支付宝:" + orderInfo);

      Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
          // 构造PayTask 对象
          PayTask alipay = new PayTask(context);
          // 调用支付接口，获取支付结果
          Map<String, String> result = alipay.payV2(orderInfo, true);
          Log.i("msp", result.toString());

          Message msg = new Message();
          msg.what = SDK_PAY_FLAG;
          msg.obj = result;
          mHandler.sendMessage(msg);
        }
      };
      Thread payThread = new Thread(payRunnable);
      payThread.start();
    }else if("Unionpay".equals(this.payPlatform)){  //银联支付
      // The order's "serialNo" serves as the UnionPay transaction number handed to the SDK.
      String tn = (String)this.orderForm.get("serialNo");
      if(tn == null){
        AppAlertDialog dialog = new AppAlertDialog(context, "生成银行订单失败");
        dialog.oneButton("确定", new CallBackInterface<View>() {
          @Override
          public void callBack(View param) {
            dialog.dismiss();
          }
        });
      }else {
        // Posting to bankHandler defers the SDK launch to that handler's looper instead of
        // starting it inside this call.
        Message msgBank = bankHandler.obtainMessage();
        msgBank.obj = tn;
        bankHandler.sendMessage(msgBank);
      }
    }else if("SMXYSFZTC".equals(this.payPlatform)){ //兴业支付
      // Acts only for hospital id "350402"; for any other hospital this branch silently does
      // nothing.
      if("350402".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
        Map<String,Object> param = new HashMap<>();
        param.put("title", "兴业支付");
        // The order's userId is handed to the web page as its "data" parameter.
        param.put("data", orderForm.getString("userId"));
        param.put("getMainPage", "true");
        IntentUtil.startActivity(context, WebContentActivity.class, param);
      }
    }else if("CIBWeChatPay".equals(this.payPlatform)) { //兴业微信支付
      // Uses the global app id rather than one from the order, so it depends on that id having
      // been set beforehand.
      api = WXAPIFactory.createWXAPI(context, GloableConfig.WEI_XIN_APP_ID, false);
      api.registerApp(GloableConfig.WEI_XIN_APP_ID);

      //判断手机中微信是否存在，以及微信版本是否过低
      boolean isSupported = (api.getWXAppSupportAPI() >= 570425345) ? true : false;
      if (!isSupported) {
        final AppAlertDialog dialog = new AppAlertDialog(context, "手机中微信不存在\n或者微信版本过低\n不支持支付");
        dialog.oneButton("确定", new CallBackInterface<View>() {
          @Override
          public void callBack(View param) {
            dialog.dismiss();
          }
        });
        return;
      } else {
        // Money is read from the "money" key and the token from "serialNo", then passed to
        // PayPlugin for a WeChat app payment.
        RequestMsg msg = new RequestMsg();
        DecimalFormat df = new DecimalFormat("0.00");
        msg.setMoney(orderForm.getDouble("money"));
        msg.setTokenId(orderForm.getString("serialNo"));
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        msg.setAppId(GloableConfig.WEI_XIN_APP_ID);
        PayPlugin.unifiedAppPay(context, msg);
      }
    }else if("WeChatPay".equals(this.payPlatform)){
      //获取微信操作类
      String payParam = orderForm.getString("payParam");
      // "payParam" holds a JSON string of its own, which is parsed into a second object holding
      // the WeChat fields.
      JSONObject jsonObject = new JSONObject(payParam);
      String appId = jsonObject.getString("appId");

      if(CharacterUtil.isNullOrEmpty(GloableConfig.WEI_XIN_APP_ID)){
        GloableConfig.WEI_XIN_APP_ID = appId;
      }

      api = WXAPIFactory.createWXAPI(context, appId, false);
      api.registerApp(appId);
      //判断手机中微信是否存在，以及微信版本是否过低
      boolean isSupported = (api.getWXAppSupportAPI() >= 570425345)?true:false;
      if(!isSupported) {
        final AppAlertDialog dialog = new AppAlertDialog(context, "手机中微信不存在\n或者微信版本过低\n不支持支付");
        dialog.oneButton("确定", new CallBackInterface<View>() {
          @Override
          public void callBack(View param) {
            dialog.dismiss();
          }
        });
        return;
      }
      try {

        PayReq req = new PayReq();
        req.appId			= jsonObject.getString("appId");
        req.partnerId		= jsonObject.getString("partnerId");
        req.prepayId		= jsonObject.getString("prepayId");
        req.nonceStr		= jsonObject.getString("nonceStr");
        req.timeStamp		= jsonObject.getString("timeStamp");
        req.packageValue	= jsonObject.getString("package");
        req.sign			= jsonObject.getString("sign");
        req.extData			= "app data"; // optional

        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        boolean isSuccess = api.sendReq(req);
        if(!isSuccess){
          final AppAlertDialog dialog = new AppAlertDialog(context, "调启微信支付失败");
          dialog.oneButton("确定", new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
              dialog.dismiss();
            }
          });
        }
      } catch(JSONException e){
        e.printStackTrace();
        ToastUtil.showToast(context,"异常："+e.getMessage());
      }
    } else if ("GXYBJS".equals(payPlatform)) {
      Gson gson = new Gson();
      // The payParam JSON is mapped onto DisanfangBean by Gson, and the fields set below complete
      // it.
      JSONObject jsonObject = new JSONObject(orderForm.getString("payParam"));
      DisanfangBean bean = gson.fromJson(jsonObject.toString(), DisanfangBean.class);
      // Needs a default card, and needs the "JSXX" preference to hold JSON with an "AcsBizId" key
      // that becomes the fee number.
      bean.setCardId(CardManager.getInstance().getDefaultCard().getIdCard());
      String jsxx = SharedPreferencesUtil.get("JSXX");
      JSONObject jObje = new JSONObject(jsxx);
      bean.setHiFeeNo(jObje.getString("AcsBizId"));
      bean.setAppName(context.getResources().getString(R.string.app_name));
      bean.setPackageName(context.getPackageName());
      bean.setSuccessActivity(WzYbPayResultActivity.class.getName());
      // Sign is called after the last setter and before the bean is logged and paid.
      bean.Sign();
      LoggorUtil.v("医保入参",gson.toJson(bean)+"");
      try {
        // Only failures inside YbPay.pay are caught here; errors while building the bean go to the
        // caller.
        YbPay.pay(context, bean);
      }catch (Exception e){
        LoggorUtil.i("梧州医保",e.getMessage());
        ToastUtil.showToast(context,"调起梧州医保失败");
      }
    } else{
      ToastUtil.showToast(context,"未知的支付方式");
    }
  }




  /**
   * 调用银联支付的Handler
   */
  private Handler bankHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      // obj carries the transaction number string, and the run mode comes from
      // GloableConfig.UPPay_MODE.
      String tn = (String)msg.obj;
      UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, tn, GloableConfig.UPPay_MODE);
    }
  };

  /**
   * 支付宝支付结果
   */
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      // Only SDK_PAY_FLAG messages are acted on; any other what value is ignored.
      switch (msg.what) {
        case SDK_PAY_FLAG:
        {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
              PayController.this.checkChargeState();
          } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            BaseResponse response = new BaseResponse();
            response.setResFlag("sdk_pay");
            response.setSuccess(false);
            EventBus.getDefault().post(response);
          }
          break;
        }
        default:
          break;
      }
    };
  };

    /**
     * Subscribers get exactly one "sdk_pay" BaseResponse, whose success flag is the Boolean from
     * PrePayPageOperator.checkOrderState. If no order is held, the order saved under "LAST_ORDER"
     * is loaded and kept in the field; if that text is not valid JSON, the exception is printed
     * and nothing is posted.
     */
    public void checkChargeState()  {
        try {
            if (orderForm == null) {
                String jsonString = SharedPreferencesUtil.get("LAST_ORDER");
                orderForm = new JSONObject(jsonString);
            }
            PrePayPageOperator.checkOrderState(context, orderForm, new CallBackInterface<Boolean>() {
                @Override
                public void callBack(Boolean param) {
                    BaseResponse response = new BaseResponse();
                    response.setResFlag("sdk_pay");
                    response.setSuccess(param);
                    EventBus.getDefault().post(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
