/*
 * Click handler that closes PaymentDialog through dismissWithResult, the same path its back-key
 * listener takes.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

/**
 * Closes the payment dialog when tapped.
 */
class CloseClickListener implements View.OnClickListener {
    final PaymentDialog owner;

    CloseClickListener(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View btn) {
        owner.dismissWithResult();
    }
}
