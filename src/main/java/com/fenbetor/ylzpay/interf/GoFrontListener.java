package com.fenbetor.ylzpay.interf;

/**
 * Callback with one method, goFront, which passes a single boolean to the implementer.
 */
public interface GoFrontListener {
    void goFront(boolean isBack);
}
