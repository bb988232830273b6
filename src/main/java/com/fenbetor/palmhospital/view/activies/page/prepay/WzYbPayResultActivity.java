/*
 * Handles the return from the medical insurance payment: it reads the "result" extra and, for 1 or
 * 2, asks the server about the order saved under LAST_ORDER, then opens the success page or the
 * failure page. onNewIntent only replaces the stored intent; the check runs from initView.
 */
package com.fenbetor.palmhospital.view.activies.page.prepay;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.prescent.operator.SettlementPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医保支付结果页
 */
public class WzYbPayResultActivity extends BaseActivity {
    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "梧州医保支付结果", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, null));
        showBodyView(BodyView.CONTENT_VIEW);
        // A missing extra reads as -1; 0 backs out at once, and any value other than 0, 1 or 2
        // leaves the empty page showing.
        int status = getIntent().getIntExtra("result", -1);
        switch (status) {
            case 0:
                onBackPressed();
                break;
            case 1:
                checkChargeState();
                break;
            case 2:
                checkChargeState();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new extras; the result is not read again here.
        setIntent(intent);
    }

    public void checkChargeState() {
        try {
            // The order comes from the LAST_ORDER entry written when the order was created; if
            // that text doesn't parse as a JSON object, the exception is printed and nothing else
            // happens.
            final JSONObject orderForm = new JSONObject(SharedPreferencesUtil.get("LAST_ORDER"));
            PrePayPageOperator.checkOrderState(context, orderForm, new CallBackInterface<Boolean>() {
                @Override
                public void callBack(Boolean orderState) {
                    if (orderState) {
                        // The saved order is removed only on success, so after a failure it stays
                        // available for another check.
                        SharedPreferencesUtil.delete("LAST_ORDER");
                        // Each success path passes the order's fields as a map to the success
                        // page; for hospitals other than 350402, excuteSettlement(context, true)
                        // runs first but its result doesn't change the page.
                        if ("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                            Gson gson = new Gson();
                            Map<String, Object> map = gson.fromJson(orderForm.toString(), Map.class);
                            IntentUtil.startActivityWithFinish(context, PrePaySuccessActivity.class, map);
                        } else if (!SettlementPageOperator.excuteSettlement(context, true)) {
                            Gson gson = new Gson();
                            Map<String, Object> map = gson.fromJson(orderForm.toString(), Map.class);
                            IntentUtil.startActivityWithFinish(context, PrePaySuccessActivity.class, map);
                        } else {
                            Gson gson = new Gson();
                            Map<String, Object> map = gson.fromJson(orderForm.toString(), Map.class);
                            IntentUtil.startActivityWithFinish(context, PrePaySuccessActivity.class, map);
                        }
                    } else {
                        if ("350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                            IntentUtil.startActivityWithFinish(context, PrePayFailedActivity.class, null);
                        } else if (SettlementPageOperator.excuteSettlement(context, false)) {
                            showToast("医保支付失败");
                            onBackPressed();
                        } else {
                            IntentUtil.startActivityWithFinish(context, PrePayFailedActivity.class, null);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
