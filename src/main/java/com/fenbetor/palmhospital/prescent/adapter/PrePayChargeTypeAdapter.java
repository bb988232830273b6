/*
 * Lists the prepayment charge types as single-line rows, showing each string unchanged through
 * SimpleTextAdapter.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;

import java.util.List;

/**
 * 预交金-充值类型选择列表
 */
public class PrePayChargeTypeAdapter extends SimpleTextAdapter<String> {

    public PrePayChargeTypeAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected String label(String item) {
        return item;
    }
}
