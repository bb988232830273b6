/*
 * Lists one day's prescriptions as two-column rows through TwoTextAdapter. The illness is on the
 * left, empty when null, and a quantity label followed by the amount is on the right.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;

import com.fenbetor.palmhospital.bean.MedicalAlarm;

import java.util.List;

/**
 * 用药记录：某一天的处方列表，每行显示病症与药品数量
 */
public class MedicalRecordThirdAdapter extends TwoTextAdapter<MedicalAlarm.Medical> {

    public MedicalRecordThirdAdapter(Context context, List<MedicalAlarm.Medical> data) {
        super(context, data);
    }

    @Override
    protected String left(MedicalAlarm.Medical medical) {
        return medical.getIllness() == null ? "" : medical.getIllness();
    }

    @Override
    protected String right(MedicalAlarm.Medical medical) {
        return "数量 " + medical.getAmount();
    }
}
