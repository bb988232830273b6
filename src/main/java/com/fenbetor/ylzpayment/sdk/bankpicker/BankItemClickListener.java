/*
 * Turns a tap on a bank row into a map with two entries, "name" from the item's title and "id"
 * from its id. It passes the map to the picker's select listener and then hides the picker.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;
import android.widget.AdapterView;

import com.fenbetor.ylzpayment.sdk.model.ContactItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行选项点击事件监听器
 */
class BankItemClickListener implements AdapterView.OnItemClickListener{

	final BankPickerDialog picker;
	BankItemClickListener(BankPickerDialog picker){
		this.picker=picker;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        Map<String,String> result=new HashMap<String,String>();
        result.put("name", ((ContactItem)picker.bankAdapter.getItem(position)).getTitle());
        result.put("id", ((ContactItem)picker.bankAdapter.getItem(position)).getId());
        // The listener runs before the hide, so it gets the selection while the picker is still on
        // screen.
        picker.bankSelectListener.onBankSelected(result);
        picker.closePicker();
	}
	
}
