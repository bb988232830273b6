/*
 * Stand-in for the ICBC pay SDK com.icbc.paysdk.model.PayResp (not served by any registry).
 * Payment stand-in: no ICBC result ever arrives, so nothing fills it.
 */
package com.icbc.paysdk.model;

/**
 * 工行e支付结果。
 */
public class PayResp {

    private String tranCode;
    private String tranMsg;

    /** 交易结果码，"1" 为成功 */
    public String getTranCode() {
        return tranCode;
    }

    /** 结果说明 */
    public String getTranMsg() {
        return tranMsg;
    }
}
