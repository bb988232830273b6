/*
 * Callback that SideBar invokes with the newly touched index letter.
 */
package com.fenbetor.ylzpayment.sdk.sidebar;

/**
 * 索引字母变化回调
 */
public interface OnLetterChangedListener {
    void onLetterChanged(String letter);
}
