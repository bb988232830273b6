/*
 * Runnable that shows a LoadingDialog and discards any exception; showMessage posts it to the main
 * looper.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

class ShowDialogTask implements Runnable{
	final LoadingDialog dialog;
	ShowDialogTask(LoadingDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void run() {
		try{
			this.dialog.show();
		}catch(Exception ex){
			
		}
	}
	
}
