/*
 * Shows health-education staff as two-column rows through TwoTextAdapter, with the name on the
 * left and the title in grey on the right. Null fields show as empty strings.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;

import com.fenbetor.palmhospital.bean.HealthEduDoctor;

import java.util.List;

/**
 * 健康宣教-医护人员列表：姓名 + 职称
 */
public class HealthEduDoctorsAdapter extends TwoTextAdapter<HealthEduDoctor> {

    public HealthEduDoctorsAdapter(Context context, List<HealthEduDoctor> data) {
        super(context, data);
    }

    @Override
    protected String left(HealthEduDoctor doctor) {
        return doctor.getName() == null ? "" : doctor.getName();
    }

    @Override
    protected String right(HealthEduDoctor doctor) {
        return doctor.getTitle() == null ? "" : doctor.getTitle();
    }
}
