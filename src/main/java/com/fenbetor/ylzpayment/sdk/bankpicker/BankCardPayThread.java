/*
 * Requests an SMS code for a saved card off the UI thread. It adds the card id to the owner's
 * params, posts an encrypted quickPayTradeSMS request and reports back through owner.postMessage.
 * On success it stores the returned order number in formParams and posts 2, which makes
 * QuickPayDialog call finishPayment. Any failure posts 98 with a message for a toast.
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
 * Thread that requests SMS verification code for a specific bank card.
 */
class BankCardPayThread extends Thread {
    final QuickPayDialog owner;
    private final String cardId;

    BankCardPayThread(QuickPayDialog dialog, String cardId) {
        owner = dialog;
        this.cardId = cardId;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            // This writes into the owner's shared params map, so the card id stays in it for later
            // requests.
            owner.params.put("bankCardId", cardId);

            String randomKey = RandomStringUtil.randomString(Config.MAX_CONNECTIONS);
            Map<String, Object> postData = PayUtils.buildRequestParams(owner.params, "quickPayTradeSMS", randomKey);

            String responseJson = HttpUtils.postEncrypted(gson.toJson(postData), Config.REQUEST_URL, randomKey);
            Map<String, Object> respMap = gson.fromJson(responseJson, Map.class);

            if (Config.SUCCESS_CODE.equals(respMap.get("errorcode"))) {
                Map<String, String> entity = (Map<String, String>) respMap.get("entity");
                owner.formParams.put("bankOrderFormNo", entity.get("orderFormNo"));

                owner.postMessage(2, "");
            } else {
                owner.postMessage(98, respMap.get("message"));
            }

        } catch (SdkException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());
        }

        // Reached after success, a server error or any caught exception, so the loading dialog is
        // dismissed on each of these paths.
        owner.loadingDialog.dismissLater();
    }
}
