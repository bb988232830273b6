/*
 * Stand-in for the old WeChat SDK (libammsdk) com.tencent.mm.sdk.modelpay.PayReq (not served by any registry).
 */
package com.tencent.mm.sdk.modelpay;

/**
 * 微信支付请求参数。
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
