/*
 * Stand-in for the old WeChat SDK (libammsdk) com.tencent.mm.sdk.openapi.IWXAPI (not served by any registry).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信接口。
 */
public interface IWXAPI {

    /** 向微信注册应用，成功返回true */
    boolean registerApp(String appId);

    /** 发起请求，微信已接收返回true */
    boolean sendReq(PayReq req);
}
