/*
 * Receives the position of the payment-channel row a user taps.
 */
package com.fenbetor.ylzpay.widget;

public interface PayAdapterClickListener {

    void onClick(int pos);

}
