/*
 * Completes the PayPasswordDialog recharge. It adds the bank order number from responseData and
 * the typed SMS code to orderParams, then posts an encrypted quickPayTradeRecharge request. Both
 * the success code and the bank-query code post 99 with the full response JSON, leaving the owner
 * to interpret it. Other codes and exceptions post 98 with a message.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.HttpUtils;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;

import java.util.Map;

/**
 * Thread that confirms the quick-pay recharge with the SMS verification code.
 */
class RechargeThread extends Thread {
    final PayPasswordDialog owner;

    RechargeThread(PayPasswordDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            Map<String, String> reqData = owner.orderParams;

            reqData.put("bankOrderFormNo", (String) owner.responseData.get("bankOrderFormNo"));
            // The field's text is sent as typed; an empty field yields an empty validCode.
            reqData.put("validCode", owner.codeInput.getText().toString());

            String randomKey = RandomStringUtil.randomString(20);
            Map<String, Object> postData = PayUtils.buildRequestParams(reqData, "quickPayTradeRecharge", randomKey);

            String responseJson = HttpUtils.postEncrypted(gson.toJson(postData), Config.REQUEST_URL, randomKey);
            Map<String, Object> respMap = gson.fromJson(responseJson, Map.class);

            if (Config.SUCCESS_CODE.equals(respMap.get("errorcode"))) {
                owner.postMessage(99, responseJson);
            } else if (Config.QUERY_BANK_CODE.equals(respMap.get("errorcode"))) {
                owner.postMessage(99, responseJson);
            } else {
                owner.postMessage(98, respMap.get("message"));
            }

        } catch (SdkException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());

        }

        // Runs once the try block ends, whatever the result.
        owner.loadingDialog.dismissLater();
    }
}
