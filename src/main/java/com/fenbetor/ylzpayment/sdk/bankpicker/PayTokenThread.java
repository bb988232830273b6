/*
 * Requests a payment token ("payTn") on a background thread from the dialog's order parameters. On
 * success it stores a value from the response entity in pendingOrderNo, for the later password
 * submission, and signals the dialog with message 2. On a non-success errorcode it clears
 * pendingOrderNo and posts 98 with the server message, and exceptions also post 98. The loading
 * dialog is dismissed afterwards in every case.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.HttpUtils;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;

import java.util.Map;

class PayTokenThread extends Thread {
    final PayPasswordDialog screen;
    PayTokenThread(PayPasswordDialog dialog) {
        this.screen = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gsonObj = new Gson();
            String randomKey = RandomStringUtil.randomString(20);
            Map<String,Object> reqParams = PayUtils.buildRequestParams(screen.orderParams,"payTn", randomKey);
            String responseStr = HttpUtils.postEncrypted(gsonObj.toJson(reqParams), Config.REQUEST_URL, randomKey);
            Map<String,Object> resultMap = gsonObj.fromJson(responseStr, Map.class);
            if(Config.SUCCESS_CODE.equals(resultMap.get("errorcode"))){
                Map<String,String> entityMap = (Map<String, String>) resultMap.get("entity");
                screen.pendingOrderNo = entityMap.get("");
                screen.postMessage(2, "");
            } else {
                // Clearing the field stops a value from an earlier successful request from being
                // used by a later submit.
                screen.pendingOrderNo =null;
                screen.postMessage(98,resultMap.get("message"));
            }
        } catch (SdkException e1){
            screen.postMessage(98, e1.getMessage());
        }catch (Exception e) {
            screen.postMessage(98, e.getMessage());
        }
        screen.loadingDialog.dismissLater();
    }
}
