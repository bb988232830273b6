/*
 * Recycler adapter for AppointDoctor items, whose rows are rendered by a single
 * AppointmentDoctorListDelegate created with the context and 0. The delegate is registered in the
 * constructor through the inherited delegatesManager.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.itemdelegate.AppointmentDoctorListDelegate;

public class AppointmentDoctorListAdapter extends BaseRecyclerAdapter<AppointDoctor> {
	

	public AppointmentDoctorListAdapter(RecyclerView recyclerView, Context context) {
		super(recyclerView, context, null);
		delegatesManager.addDelegate(new AppointmentDoctorListDelegate(context, 0));
	}
	 
}
