/*
 * Submits the order in getOrderParams to the server. With encryption enabled, the order JSON is
 * AES-encrypted with a fresh 20-character key, and that key is RSA-encrypted with the configured
 * public key; otherwise the params go as plain objects. On success the entity is kept on the
 * owner, its tn and orderFormNo are added to the order params, and 1 is posted. Every other
 * outcome, including exceptions, posts 99.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.ErrorCodes;
import com.fenbetor.ylzpayment.sdk.crypto.HttpUtils;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.crypto.RsaUtil;
import com.fenbetor.ylzpayment.sdk.crypto2.AesUtil;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread that submits the payment trade to the server.
 */
class TradeSubmitThread extends Thread {
    final PayPasswordDialog owner;

    TradeSubmitThread(PayPasswordDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        try {
            Map<String, Object> postBody = new HashMap<String, Object>();
            String randomKey = RandomStringUtil.randomString(20);

            // Both branches still pass randomKey to postEncrypted.
            if (Config.ENCRYPTION_ENABLED) {
                postBody.put("param", AesUtil.encrypt(randomKey, gson.toJson(owner.getOrderParams())));
                postBody.put("key", RsaUtil.encrypt(randomKey, Config.PUBLIC_KEY, "UTF-8"));
            } else {
                postBody.put("param", owner.getOrderParams());
            }

            String responseJson = HttpUtils.postEncrypted(gson.toJson(postBody), Config.REQUEST_URL, randomKey);
            Map<String, Object> respMap = gson.fromJson(responseJson, Map.class);

            if (Config.SUCCESS_CODE.equals(respMap.get("errorcode"))) {
                // Set before 1 is posted, so the UI thread sees it when it handles the message.
                owner.entity = (Map<String, String>) respMap.get("entity");

                owner.getOrderParams().put("tn", owner.entity.get("tn"));
                owner.getOrderParams().put("orderFormNo", owner.entity.get("orderFormNo"));

                owner.postMessage(1, "");
            } else if (Config.PAY_CODE.equals(respMap.get("errorcode"))) {
                // PAY_CODE and any other code both forward the raw response JSON with 99.
                owner.postMessage(99, responseJson);
            } else {
                owner.postMessage(99, responseJson);
            }

        } catch (SdkException e) {
            // Wrapped as an error-code-08 response JSON whose message joins the standard text and
            // the exception text with a comma, as in "text,detail".
            owner.postMessage(99, gson.toJson(PayUtils.buildResponseMap(null, ErrorCodes.ERROR_CODE_08,
                    new StringBuilder().append(ErrorCodes.ERROR_MESSAGES.get(ErrorCodes.ERROR_CODE_08)).append(",")
                            .append(e.getMessage()).toString())));
        } catch (Exception e) {
            owner.postMessage(99, ErrorCodes.ERROR_MESSAGES.get(ErrorCodes.UNKNOWN_ERROR_CODE));
        }

        owner.loadingDialog.dismissLater();
    }
}
