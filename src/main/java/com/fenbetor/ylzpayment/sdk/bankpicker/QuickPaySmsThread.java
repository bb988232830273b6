/*
 * Sends the SMS verification request for a quick-payment recharge on a background thread and
 * reports the outcome to the owning dialog. It adds four account fields from the dialog's earlier
 * response to the order parameters, posts them encrypted, and then hands code 95 or 98 with the
 * server or exception message to the dialog.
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
 * Thread that sends the SMS verification code for quick-payment recharge.
 */
class QuickPaySmsThread extends Thread {
    final PayPasswordDialog owner;

    QuickPaySmsThread(PayPasswordDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            // This aliases the dialog's map, so the puts below also change owner.orderParams.
            Map<String, String> reqData = owner.orderParams;

            // Copy account fields from the request response
            reqData.put(Config.ACCOUNT_ID_NO_KEY,
                    (String) owner.responseData.get(Config.ACCOUNT_ID_NO_KEY));
            reqData.put(Config.ACCOUNT_NAME_KEY,
                    (String) owner.responseData.get(Config.ACCOUNT_NAME_KEY));
            reqData.put(Config.ACCOUNT_NO_KEY,
                    (String) owner.responseData.get(Config.ACCOUNT_NO_KEY));
            reqData.put(Config.ACCOUNT_PHONE_KEY,
                    (String) owner.responseData.get(Config.ACCOUNT_PHONE_KEY));

            // The same key must go to both the builder and the encrypted post.
            String randomKey = RandomStringUtil.randomString(20);
            Map<String, Object> postData = PayUtils.buildRequestParams(reqData, "quickPayTradeSMS", randomKey);

            String responseJson = HttpUtils.postEncrypted(gson.toJson(postData), Config.REQUEST_URL, randomKey);
            Map<String, Object> respMap = gson.fromJson(responseJson, Map.class);

            // A missing errorcode yields null, which fails this check and reports 98.
            if (Config.SUCCESS_CODE.equals(respMap.get("errorcode"))) {
                owner.postMessage(95, respMap.get("message"));
            } else {
                owner.postMessage(98, respMap.get("message"));
            }

        } catch (SdkException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());
        }

        // Every Exception is caught above, so the loading dialog is dismissed on both paths.
        owner.loadingDialog.dismissLater();
    }
}
