/*
 * Receives a string-to-string map of results in a single callback.
 */
package com.fenbetor.ylzpayment.sdk.callback;

import java.util.Map;

public interface ActivityCallback {
	abstract public void onActivityCallBack(Map<String,String> resRrSaSMap);
}
