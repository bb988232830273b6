/*
 * Turns a back-key press on the quick-pay dialog into finishPayment, so leaving by back reports
 * the current selection like any other close.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the dialog when the back key is pressed.
 */
class BackKeyCloseListener implements DialogInterface.OnKeyListener {
    final QuickPayDialog owner;

    BackKeyCloseListener(QuickPayDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false, so the dialog's default key handling still runs.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            consumed = true;
            owner.finishPayment();
        }
        return consumed;
    }
}
