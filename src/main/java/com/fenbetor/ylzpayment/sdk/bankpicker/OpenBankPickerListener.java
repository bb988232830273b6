package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

/**
 * Opens the bank selection picker dialog when the bank selector row is tapped.
 */
class OpenBankPickerListener implements View.OnClickListener {
    final PaymentDialog owner;

    OpenBankPickerListener(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View row) {
        // Created once and reused on later taps.
        if (owner.helper == null) {
            owner.helper = new BankPickerDialog(owner.getContext(), owner);
        }

        // payInfo is passed on every open, so the picker works with the current map.
        owner.helper.setExtraParams(owner.payInfo);
        owner.helper.showBankPicker(null);
    }
}
