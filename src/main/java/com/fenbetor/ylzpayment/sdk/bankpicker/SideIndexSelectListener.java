/*
 * Scrolls the bank list to the first entry for the letter picked on the side index bar.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.fenbetor.ylzpayment.sdk.sidebar.OnLetterChangedListener;

/**
 * 索引选择事件监听器
 */
class SideIndexSelectListener implements OnLetterChangedListener{

	final BankPickerDialog picker;
	SideIndexSelectListener(BankPickerDialog picker){
		this.picker=picker;
	}

	@Override
	public void onLetterChanged(String s) {
    	// Before the list loads there is no adapter, so letter picks are ignored.
    	if(picker.bankAdapter!=null){
	        int position = picker.bankAdapter.getPositionForSection(s.charAt(0));
	        // -1 means no bank has that letter, and the list stays where it is.
	        if(position != -1){
	        	picker.bankListView.setSelection(position);
            }
    	}

	}

}
