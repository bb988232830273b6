/*
 * Creates a QuickPayDialog the first time it is needed and reuses it afterwards; each click passes
 * it the current order parameters and shows the options from the dialog's response data.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

class ShowPickerListener implements View.OnClickListener {
    final PayPasswordDialog screen;
    ShowPickerListener(PayPasswordDialog dialog) {
        this.screen = dialog;
    }

    @Override
    public void onClick(View v) {
        if(null == screen.payHelper) {
            screen.payHelper = new QuickPayDialog(screen.getContext(), screen);
        }
        screen.payHelper.setParams(screen.orderParams);
        screen.payHelper.showPayOptions(screen.responseData);
    }
}
