/*
 * Click handler that passes every tap on its view to the dialog's queryOrderStatus.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PayPasswordDialog screen;
    SubmitClickListener(PayPasswordDialog dialog) {
        this.screen = dialog;
    }

    @Override
    public void onClick(View v) {
        screen.queryOrderStatus();
    }
}
