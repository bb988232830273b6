/*
 * Maps the back key on PaymentDialog to dismissWithResult, matching the close button, and consumes
 * only that key.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles the back key by closing the payment dialog.
 */
class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final PaymentDialog owner;

    DialogBackKeyListener(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false for other keys lets the dialog handle them normally.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            consumed = true;
            owner.dismissWithResult();
        }
        return consumed;
    }
}
