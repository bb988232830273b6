/*
 * Runnable that dismisses a LoadingDialog and discards any exception; dismissLater posts it to the
 * main looper.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

class DismissDialogTask implements Runnable{
	final LoadingDialog dialog;
	DismissDialogTask(LoadingDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void run() {
		try{
			this.dialog.dismiss();
		}catch(Exception ex){
			
		}
	}
}
