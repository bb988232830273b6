/*
 * Requests an SMS code for a newly entered card in PaymentDialog. It copies the four account
 * fields from resultParams into the owner's payInfo map, adds the chosen bank type when
 * callbackParams is set, and sends an encrypted quickPayTradeSMS request. Results come back as
 * owner messages: 2 after the bank order number is stored, 3 for the recharge code and 98 for
 * other errors or exceptions.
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
 * Thread that requests SMS verification code for bank card payment.
 */
class BankCardSmsThread extends Thread {
    final PaymentDialog owner;

    BankCardSmsThread(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            // reqData is the owner's payInfo map itself, not a copy, so the fields put below
            // remain in payInfo after this request.
            Map<String, String> reqData = owner.payInfo;

            reqData.put(Config.ACCOUNT_ID_NO_KEY,
                    (String) owner.resultParams.get(Config.ACCOUNT_ID_NO_KEY));
            reqData.put(Config.ACCOUNT_NAME_KEY,
                    (String) owner.resultParams.get(Config.ACCOUNT_NAME_KEY));
            reqData.put(Config.ACCOUNT_NO_KEY,
                    (String) owner.resultParams.get(Config.ACCOUNT_NO_KEY));
            reqData.put(Config.ACCOUNT_PHONE_KEY,
                    (String) owner.resultParams.get(Config.ACCOUNT_PHONE_KEY));

            // When callbackParams is null, bankType is left as whatever payInfo already holds.
            if (owner.callbackParams != null) {
                reqData.put("bankType", (String) owner.callbackParams.get("id"));
            }

            String randomKey = RandomStringUtil.randomString(Config.MAX_CONNECTIONS);
            Map<String, Object> postData = PayUtils.buildRequestParams(reqData, "quickPayTradeSMS", randomKey);

            String responseJson = HttpUtils.postEncrypted(gson.toJson(postData), Config.REQUEST_URL, randomKey);
            Map<String, Object> respMap = gson.fromJson(responseJson, Map.class);

            if (Config.SUCCESS_CODE.equals(respMap.get("errorcode"))) {
                Map<String, String> entity = (Map<String, String>) respMap.get("entity");
                // Saved on the owner before 2 is posted, so it is in place when the UI thread
                // handles the message.
                owner.resultParams.put("bankOrderFormNo", entity.get("orderFormNo"));

                owner.postMessage(2, "");
            } else if (Config.RECHARGE_CODE.equals(respMap.get("errorcode"))) {
                owner.postMessage(3, respMap.get("message"));
            } else {
                owner.postMessage(98, respMap.get("message"));
            }

        } catch (SdkException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());
        }

        owner.loadingView.dismissLater();
    }
}
