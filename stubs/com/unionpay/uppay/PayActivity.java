/*
 * Stand-in for the UnionPay SDK com.unionpay.uppay.PayActivity (not served by any registry).
 * Payment stand-in: only its class is passed to UPPayAssistEx, which never starts it.
 */
package com.unionpay.uppay;

import android.app.Activity;

/**
 * 银联支付界面。
 */
public class PayActivity extends Activity {
}
