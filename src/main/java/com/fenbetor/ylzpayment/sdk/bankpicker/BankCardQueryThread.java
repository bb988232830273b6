/*
 * Fetches the saved bank cards for QuickPayDialog on a background thread, using an encrypted
 * queryBankCardTrade request built from the owner's params. On success the card list is stored in
 * owner.bankCards, and message 1 makes the dialog build its content. Otherwise message 98 carries
 * the server or exception text to a toast.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.HttpUtils;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thread that queries the server for saved bank cards.
 */
class BankCardQueryThread extends Thread {
    final QuickPayDialog owner;

    BankCardQueryThread(QuickPayDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            String randomKey = RandomStringUtil.randomString(Config.MAX_CONNECTIONS);
            Map<String, Object> postData = PayUtils.buildRequestParams(owner.params, "queryBankCardTrade", randomKey);

            String responseJson = HttpUtils.postEncrypted(gson.toJson(postData), Config.REQUEST_URL, randomKey);
            Map<String, Object> respMap = gson.fromJson(responseJson, Map.class);

            if (Config.SUCCESS_CODE.equals(respMap.get("errorcode"))) {
                Map<String, Object> entity = (Map<String, Object>) respMap.get("entity");
                // Gson decodes untyped JSON into maps and lists, and this cast is unchecked, so
                // the element types are not verified here.
                owner.bankCards = (List<HashMap<String, String>>) entity.get("bankcard");

                owner.postMessage(1, "");
            } else {
                owner.postMessage(98, respMap.get("message"));
            }

        } catch (SdkException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());

        }

        // Dismissed on both the success and failure paths.
        owner.loadingDialog.dismissLater();
    }
}
