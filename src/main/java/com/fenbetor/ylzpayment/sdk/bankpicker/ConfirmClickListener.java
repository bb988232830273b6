package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.crypto.Config;

/**
 * Validates all form fields and initiates the payment token request when the confirm button is tapped.
 */
class ConfirmClickListener implements View.OnClickListener {
    final PaymentDialog owner;

    ConfirmClickListener(PaymentDialog dialog) {
        owner = dialog;
    }

    /**
     * Validation stops at the first failed check, and resultParams is left untouched.
     */
    @Override
    public void onClick(View btn) {
        // Validate basic inputs
        if (!owner.checkInputs()) {
            return;
        }

        // Validate bank card details
        if (!owner.checkBankCard()) {
            return;
        }

        // Build result parameters from all form fields
        owner.resultParams.put("type", "3");
        // Type "3" matches the other-card row in QuickPayDialog. These four account keys are the
        // ones BankCardSmsThread copies into its SMS request.
        owner.resultParams.put(Config.ACCOUNT_ID_NO_KEY, owner.cvvField.getValue());
        owner.resultParams.put(Config.ACCOUNT_NAME_KEY, owner.expiryField.getValue());
        owner.resultParams.put(Config.ACCOUNT_NO_KEY, owner.bankCardField.getValue());
        owner.resultParams.put(Config.ACCOUNT_PHONE_KEY, owner.phoneField.getValue());
        owner.resultParams.put("button", "Y");

        // Proceed to request payment token
        owner.requestPayToken();
    }
}
