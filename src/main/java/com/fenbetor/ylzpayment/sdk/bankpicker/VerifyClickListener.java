/*
 * Handles the verify button of PayPasswordDialog. With no responseData, or a type of "1", it runs
 * checkPassword. Otherwise it needs a non-empty code in codeInput, shows a toast when that is
 * empty, and calls resendSms.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.view.View;

/**
 * 验证按钮点击事件监听器
 */
class VerifyClickListener implements View.OnClickListener{
	final PayPasswordDialog owner;
	VerifyClickListener(PayPasswordDialog owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.responseData==null){
			owner.checkPassword();
    	}else{
	    	if("1".equals(owner.responseData.get("type"))){
	    		owner.checkPassword();
	    	}else{
	    		if("".equals(owner.codeInput.getText().toString())||owner.codeInput.getText()==null){
	    			owner.showToast("验证码不能为空");
	    			return;
	    		}else{
	    			owner.resendSms();
	    		}
	    	}
    	}		
	}

}
