/*
 * Routes the back key on the bank picker to closePicker, which hides the dialog rather than
 * dismissing it.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听器
 */
class BackKeyListener implements DialogInterface.OnKeyListener{
	final BankPickerDialog picker;
	BackKeyListener(BankPickerDialog picker){
		this.picker=picker;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			picker.closePicker();
			// Returning true consumes the back key; every other key returns false and keeps its
			// default handling.
			return true;
		} else {
			return false;
		}
	}

}
