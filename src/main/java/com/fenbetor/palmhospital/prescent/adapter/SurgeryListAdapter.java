/*
 * Lists surgeries in a RecyclerView by registering a single SurgeryListItemDelegate, built with
 * the context, on the base adapter's delegatesManager. Binding rows to SurgeryListEntity data is
 * handled by that delegate and the base class.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.itemdelegate.SurgeryListItemDelegate;
import com.fenbetor.palmhospital.remote.entitys.SurgeryListEntity;

/**
 * 手术列表的RecyclerView适配器
 */
public class SurgeryListAdapter extends BaseRecyclerAdapter<SurgeryListEntity> {
    public SurgeryListAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, null);
        delegatesManager.addDelegate(new SurgeryListItemDelegate(context));
    }
}
