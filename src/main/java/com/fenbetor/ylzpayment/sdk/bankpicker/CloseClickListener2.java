/*
 * Calls hide() on the owning PayPasswordDialog when the attached view is clicked.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

/**
 * 关闭按钮点击事件监听器
 */
class CloseClickListener2 implements View.OnClickListener{
	final PayPasswordDialog owner;
	CloseClickListener2(PayPasswordDialog owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.hide();
	}

}
