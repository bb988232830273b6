/*
 * Refilters the picker's bank list with the full current text on each edit, but only once the
 * picker has both its adapter and its list.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 银行搜索框输入监听：按输入内容过滤银行列表
 */
class SearchTextWatcher implements TextWatcher {
    /**
     * Read for its package-private bankAdapter and bankList fields.
     */
    final BankPickerDialog picker;

    SearchTextWatcher(BankPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Before the list is loaded, typing does nothing, and the text typed so far is not
        // replayed once it arrives.
        if (picker.bankAdapter != null && picker.bankList != null) {
            picker.filterBanks(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
