/*
 * Recycler adapter for the inpatient appointment list. It passes null as the third base
 * constructor argument and registers one InpatientAppointmentListItemDelegate, which creates and
 * binds every row.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.itemdelegate.InpatientAppointmentListItemDelegate;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentListEntity;

public class InpatientAppointmentListAdapter extends BaseRecyclerAdapter<InpatientAppointmentListEntity> {

    public InpatientAppointmentListAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, null);


        //添加列表 代理
        delegatesManager.addDelegate(new InpatientAppointmentListItemDelegate(context));
    }

}
