package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Listens for clicks on the input box and brings up the soft keyboard.
 */
class FocusInputListener implements View.OnClickListener {
    private EditText editText;
    final PayPasswordDialog owner;

    public FocusInputListener(PayPasswordDialog dialog, EditText inputBox) {
        owner = dialog;
        editText = inputBox;
    }

    @Override
    public void onClick(View v) {
        // Request focus so the keyboard knows where to place text
        editText.setFocusable(true);
        // requestFocus fails on a view that cannot take focus in touch mode, so both flags are set
        // first.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // Open the soft keyboard
        InputMethodManager keyboardManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard when it is already showing, so a second tap closes
        // it.
        keyboardManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
