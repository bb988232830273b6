/*
 * Submits the payment on a background thread. It encrypts the entered password into the dialog's
 * order parameters, sends a "pay" request, and reports the outcome through the dialog's handler.
 * An errorcode equal to Config.SUCCESS_CODE posts message 99 with the raw response text. A server
 * error or any exception posts 98 with a message, and the loading dialog is dismissed after either
 * path.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.HttpUtils;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.crypto.RsaCipher;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;

import java.util.Map;

class PaySubmitThread extends Thread {
    final PayPasswordDialog screen;
    PaySubmitThread(PayPasswordDialog dialog) {
        this.screen = dialog;
    }
    @Override
    public void run() {
        try {
            RsaCipher pwdEncryter = new RsaCipher();
            // The encryption takes pendingOrderNo as an input, which PayTokenThread fills in. The
            // result is written into the dialog's shared order map, so later requests built from
            // that map carry it too.
            screen.getOrderParams().put("accountPwd", pwdEncryter.encrypt(screen.pendingOrderNo, screen.passwordInput.getText().toString()));
            Gson gsonObj = new Gson();
            String guid = RandomStringUtil.randomString(20);
            Map<String,Object> tnreqeMap= PayUtils.buildRequestParams(screen.getOrderParams(),"pay", guid);
            // The same random 20-character value is passed to both request building and the
            // encrypted post, so the two steps work with one key.
            String responseStr = HttpUtils.postEncrypted(gsonObj.toJson(tnreqeMap), Config.REQUEST_URL, guid);
            Map<String,Object> responseMap = (Map<String, Object>) gsonObj.fromJson(responseStr, Map.class);
            if(Config.SUCCESS_CODE.equals(responseMap.get("errorcode"))){
                screen.postMessage(99,responseStr);
            } else {
                screen.postMessage(98,responseMap.get("message"));
            }
        } catch (SdkException e1){
            screen.postMessage(98, e1.getMessage());
        } catch (Exception e) {
            screen.postMessage(98, e.getMessage());
        }
        screen.loadingDialog.dismissLater();
    }
}
