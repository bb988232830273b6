/*
 * Recycler adapter for ArticalListEntity items, with rows rendered by one ArticalListItemDelegate.
 * The delegate is registered in the constructor through the inherited delegatesManager, using the
 * base class's mContext.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.itemdelegate.ArticalListItemDelegate;
import com.fenbetor.palmhospital.remote.entitys.ArticalListEntity;

public class ArticalListAdapter extends BaseRecyclerAdapter<ArticalListEntity>{
	
	public ArticalListAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, null);
        delegatesManager.addDelegate(new ArticalListItemDelegate(mContext));
    }
}
