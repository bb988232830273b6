/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the launching intent to the API
 * created with the app id, and the SDK answers through onReq and onResp. A response of any type
 * other than payment closes the page at once. A paid result starts an order check through
 * PayController and leaves the page open. A failed or cancelled one posts a BaseResponse flagged
 * "sdk_pay" with success false and closes. onEvent closes the page on any event with that flag.
 */
package com.fenbetor.palmhospital.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.controller.PayController;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页（各渠道包的 wxapi.WXPayEntryActivity 继承本类）。
 * 支付成功时向服务端核实订单（PayController.checkChargeState，读取 LAST_ORDER），
 * 结果以 EventBus BaseResponse{resFlag:"sdk_pay"} 通知支付页面。
 */
public class BaseWXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it, so it must exist before a new intent arrives.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, GloableConfig.WEI_XIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that first
        // started the page.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; anything else closes the page without posting a result.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 核实订单，结果经 EventBus 回到本页及支付页
            new PayController(this).checkChargeState();
        } else {
            // 取消或失败
            BaseResponse response = new BaseResponse();
            response.setResFlag("sdk_pay");
            response.setSuccess(false);
            EventBus.getDefault().post(response);
            // Closed at once here, while the success path stays open until an "sdk_pay" event
            // reaches onEvent.
            finish();
        }
    }

    @Override
    protected void onEvent(BaseResponse obj) {
        super.onEvent(obj);
        // The literal comes first so a null flag gives false rather than a NullPointerException.
        if ("sdk_pay".equals(obj.getResFlag())) {
            finish();
        }
    }
}
