package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.ui2.CardTypeItem;

import java.util.Map;

/**
 * Listens for click events on the various payment rows in the quick-pay dialog.
 */
class CardSelectListener implements View.OnClickListener {
    final QuickPayDialog owner;

    CardSelectListener(QuickPayDialog dialog) {
        owner = dialog;
    }

    /**
     * Type "3" is the other-card row and "2" a saved card. Anything else, including the balance
     * row "1", closes straight away.
     */
    @Override
    public void onClick(View row) {
        // Read the data of the tapped row
        owner.formParams = ((CardTypeItem) row).getData();

        // Route to the appropriate payment flow based on card type
        if ("3".equals(owner.formParams.get("type"))) {
            // Begin standard bank card payment flow
            owner.finishPayment();

            // For type "3", finishPayment has already reported the selection and hidden this
            // dialog. The card form is created once and reused on later taps.
            if (owner.cardPayDialog == null) {
                owner.cardPayDialog = new PaymentDialog(owner.getContext(), owner.callback);
            }

            // The card form receives the same params map that this dialog uses.
            owner.cardPayDialog.setPayInfo(owner.params);
            owner.cardPayDialog.showWithAmount((Map) null);
        } else if ("2".equals(owner.formParams.get("type"))) {
            // Send SMS for saved card
            owner.sendBankCardSms((String) owner.formParams.get(Config.BANK_CARD_ID_KEY));
        } else {
            // Close dialog and report the selection
            owner.finishPayment();
        }
    }
}
