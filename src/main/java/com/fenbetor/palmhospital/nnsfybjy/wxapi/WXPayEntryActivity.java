package com.fenbetor.palmhospital.nnsfybjy.wxapi;

import com.fenbetor.palmhospital.wxapi.BaseWXPayEntryActivity;

/**
 * 微信支付获取支付通知接口
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
