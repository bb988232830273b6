/*
 * Launches a caller-chosen activity for a result, handing it the payment data, an extra parameter
 * string and a provider string as Bundle extras under keys defined in Config.
 */
package com.fenbetor.ylzpayment.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenbetor.ylzpayment.sdk.crypto.Config;

public class YLZPayAssistEx {

    /**
     * Every launch uses this request code, so the caller's onActivityResult sees 10 for results
     * from it.
     */
    private static int requestCode = 10;

    public static void startPayByJAR(Activity activity, Class activityClass, String data, String addition
            , String providerWX, String appId) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.PAY_DATA_KEY, data);
        bundle.putString(Config.PARAM_KEY_S, addition);
        bundle.putString(Config.SYS_PROVIDE_KEY, providerWX);
        // Always 2 here; callers cannot pick this value.
        bundle.putInt(Config.USE_TEST_MODE_KEY, 2);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }

}
