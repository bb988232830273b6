/*
 * Runs the payment flow behind an activity result. It reads the order JSON from the intent, copies
 * its top-level fields into a string map, hands the map to a PayPasswordDialog and starts order
 * creation. The exits handled here all go through finishWithResult: missing or malformed data, the
 * dialog's cancel button and the dialog's result callback. finishWithResult copies the result map
 * into intent extras, sets result code 10 and finishes. onDestroy dismisses the dialog so its
 * window does not outlive the activity.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenbetor.ylzpayment.sdk.bankpicker.PayPasswordDialog;
import com.fenbetor.ylzpayment.sdk.callback.ActivityCallback;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.ErrorCodes;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付 sdk 的宿主页面（由 YLZPayAssistEx.startPayByJAR 启动）。
 * 读取 paydata（订单 json）→ 支付密码对话框下单、支付 → 以 resultCode 10 返回结果（type、msg）。
 */
public class PayActivity extends Activity {
    /** 返回给调用方的 resultCode */
    private static final int RESULT_PAY = 10;

    private PayPasswordDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty extra ends the page at once with the empty-parameter code.
        String payData = getIntent().getStringExtra(Config.PAY_DATA_KEY);
        if (TextUtils.isEmpty(payData)) {
            finishWithError(ErrorCodes.PARAM_EMPTY_CODE);
            return;
        }
        Map<String, String> orderParams = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(payData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores numbers, booleans and nested objects as their JSON text, so
                // nested structure reaches the dialog as strings.
                orderParams.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON ends the page with the conversion-error code before any dialog
            // exists.
            finishWithError(ErrorCodes.PARAM_CONVERT_ERROR_CODE);
            return;
        }

        payDialog = new PayPasswordDialog(this, null, new ActivityCallback() {
            @Override
            public void onActivityCallBack(Map<String, String> result) {
                // The dialog's result map goes back to the caller unchanged.
                finishWithResult(result);
            }
        });
        payDialog.setOrderParams(orderParams);
        payDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling ends the page with the user-cancel code.
                finishWithError(ErrorCodes.USER_CANCEL_CODE);
            }
        });
        // 下单成功后对话框自动显示
        payDialog.createOrder();
    }

    private void finishWithError(String errorCode) {
        // Failures use type "1" and a JSON body built from the code and its message in
        // ERROR_MESSAGES.
        finishWithResult(PayUtils.buildResultMap("1",
                PayUtils.buildJsonResponse(errorCode, ErrorCodes.ERROR_MESSAGES.get(errorCode))));
    }

    private void finishWithResult(Map<String, String> result) {
        Intent data = new Intent();
        for (Map.Entry<String, String> entry : result.entrySet()) {
            data.putExtra(entry.getKey(), entry.getValue());
        }
        // The result code is 10 whether the payment worked or not, so callers must read the type
        // and msg extras.
        setResult(RESULT_PAY, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from leaking when the activity goes away; the
        // null check covers exits taken before the dialog was created.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        super.onDestroy();
    }
}
