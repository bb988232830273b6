/*
 * Recycler adapter for home-screen functions. It passes null as the third base constructor
 * argument and leaves row creation and binding to one registered HomeFunctionRecyclerDelegate.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.itemdelegate.HomeFunctionRecyclerDelegate;

public class HomeFunctionRecyclerAdapter extends BaseRecyclerAdapter<HospitalFunction> {

    public HomeFunctionRecyclerAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, null);


        delegatesManager.addDelegate(new HomeFunctionRecyclerDelegate(context,0));
    }
}
