/*
 * Lists doctor schedule search results as single-line rows, showing each string unchanged through
 * SimpleTextAdapter.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;

import java.util.List;

/**
 * 医生排班-检索结果列表
 */
public class DoctorScheduleSearchAdapter extends SimpleTextAdapter<String> {

    public DoctorScheduleSearchAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected String label(String item) {
        return item;
    }
}
