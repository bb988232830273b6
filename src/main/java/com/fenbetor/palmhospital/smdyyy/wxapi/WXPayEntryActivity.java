package com.fenbetor.palmhospital.smdyyy.wxapi;

import com.fenbetor.palmhospital.wxapi.BaseWXPayEntryActivity;

/**
 * 微信支付结果页
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
