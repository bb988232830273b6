package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

/**
 * Closes the dialog when the title bar back button is tapped.
 */
class CloseButtonListener implements View.OnClickListener {
    final QuickPayDialog owner;

    CloseButtonListener(QuickPayDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View btn) {
        // Closes through finishPayment, so the callback still receives the current selection.
        owner.finishPayment();
    }
}
