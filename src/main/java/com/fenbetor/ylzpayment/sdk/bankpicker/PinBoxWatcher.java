/*
 * Ties a password EditText to a row of digit boxes. After each edit it deletes input beyond the
 * number of boxes and updates each box according to whether its index is below the typed length,
 * so the boxes follow what was entered.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 密码文本框
 */
class PinBoxWatcher implements TextWatcher{
    final PayPasswordDialog screen;
    TextView[] digitBoxes;
    EditText inputField;

    public PinBoxWatcher(PayPasswordDialog dialog, EditText editText, TextView[] views) {
        this.screen = dialog;
        this.digitBoxes = views;
        this.inputField = editText;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The selection is read before any deletion. When a character pushes the length past the
        // box count, the range from one before the cursor to the selection end is deleted. For
        // example, with 6 boxes, 7 characters and the cursor at 7, the character at index 6 is
        // removed.
        int position1 = inputField.getSelectionStart();
        int position2 = inputField.getSelectionEnd(); //当前光标位置
        int len = s.length();
        if (s.length() > digitBoxes.length) {
            s.delete(position1 - 1, position2);
            // setTextKeepState puts the trimmed text back and keeps the cursor and selection
            // state.
            inputField.setTextKeepState(s);
        }
        for( int i = 0; i < digitBoxes.length ; i++ ){
            if(i < len){
                digitBoxes[i].setText("");
            }else{
                digitBoxes[i].setText("");
            }
        }
    }
}
