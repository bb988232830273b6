/*
 * Stand-in for the old WeChat SDK (libammsdk) com.tencent.mm.sdk.openapi.WXAPIFactory (not served by any registry).
 * Payment stand-in: WeChat is never there, so nothing is registered or sent (never paid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 创建微信接口。
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always false here, so no app id is ever registered; the WeChat SDK registers the
                // app id with WeChat.
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.w("WXAPI", "WeChat is not installed: pay request not sent");
                return false;
            }
        };
    }
}
