/*
 * Stand-in for the ICBC pay SDK com.icbc.icbcfactory.ICBCPAPIFactory (not served by any registry).
 * Payment stand-in: the ICBC client is never installed, so sendReq starts nothing (never paid).
 */
package com.icbc.icbcfactory;

import android.content.Context;
import android.util.Log;

import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;

/**
 * 创建/释放工行e支付接口。
 */
public class ICBCPAPIFactory {

    public ICBCPAPIFactory() {
    }

    public ICBCAPI createICBCAPI(Context context) {
        return new ICBCAPI() {
            @Override
            public void sendReq(Context context, PayReq req) {
                Log.w("ICBCAPI", "ICBC client is not installed: pay request not sent");
            }
        };
    }

    public void releaseICBCAPI(Context context) {
    }
}
