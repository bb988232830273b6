/*
 * Checked exception carrying a message for SDK failures such as network errors.
 */
package com.fenbetor.ylzpayment.sdk.exception;

/**
 * <p/>
 * 一卡通sdk异常
 *
 */
public class SdkException extends Exception {

    public SdkException(String msg) {
        super(msg);
    }
}
