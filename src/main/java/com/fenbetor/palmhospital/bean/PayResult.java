/*
 * Extracts two entries from a raw payment result map into read-only fields.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付宝 SDK 同步返回结果
 */
public class PayResult implements Serializable {
    private String resultStatus;//结果码，9000 为支付成功
    private String result;//同步返回需要验证的信息

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing; a missing key has the same
        // effect.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
