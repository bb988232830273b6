/*
 * Stand-in for the ICBC pay SDK com.icbc.paysdk.ICBCAPI (not served by any registry).
 */
package com.icbc.paysdk;

import android.content.Context;

import com.icbc.paysdk.model.PayReq;

/**
 * 工行e支付接口。
 */
public interface ICBCAPI {

    /** 发起支付 */
    void sendReq(Context context, PayReq req);
}
