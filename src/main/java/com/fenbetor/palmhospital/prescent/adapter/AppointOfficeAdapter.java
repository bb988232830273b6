/*
 * Lists appointment departments as single-line rows by giving SimpleTextAdapter each item's
 * outpatient office name as its label.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;

import com.fenbetor.palmhospital.bean.AppointOffice;

import java.util.List;

/**
 * 预约/挂号科室列表
 */
public class AppointOfficeAdapter extends SimpleTextAdapter<AppointOffice> {

    public AppointOfficeAdapter(Context context, List<AppointOffice> data) {
        super(context, data);
    }

    @Override
    protected String label(AppointOffice item) {
        return item.getOutpatientOfficeName();
    }
}
