/*
 * Receives the chosen bank as a map holding "name" and "id" entries.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import java.util.Map;

public interface BankSelectListener {
	public abstract void onBankSelected(Map<String,String> bank);
}
