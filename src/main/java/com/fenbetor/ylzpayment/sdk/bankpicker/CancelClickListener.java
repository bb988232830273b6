/*
 * Closes the bank picker through closePicker when the attached view, the title bar's back action,
 * is clicked.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

/**
 * 取消按钮点击事件监听器
 */
class CancelClickListener implements View.OnClickListener{
	final BankPickerDialog picker;
	CancelClickListener(BankPickerDialog picker){
		this.picker=picker;
	}

	@Override
	public void onClick(View v) {
		picker.closePicker();
	}

}
