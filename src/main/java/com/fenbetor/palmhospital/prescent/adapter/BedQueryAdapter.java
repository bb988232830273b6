/*
 * Lists departments for the bed query as single-line rows, with each item's office name as the
 * SimpleTextAdapter label.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;

import com.fenbetor.palmhospital.bean.QueryBed;

import java.util.List;

/**
 * 床位查询-科室检索列表
 */
public class BedQueryAdapter extends SimpleTextAdapter<QueryBed> {

    public BedQueryAdapter(Context context, List<QueryBed> data) {
        super(context, data);
    }

    @Override
    protected String label(QueryBed item) {
        return item.getOfficeName();
    }
}
