/*
 * Binds one surgery record per row. The operation name, number and time come from the entity,
 * while the patient name comes from the default card held by CardManager. That name is read from
 * shared state on every bind, so all rows show the same name. It changes only when the default
 * card changes.
 */
package com.fenbetor.palmhospital.prescent.adapter.itemdelegate;

import android.content.Context;
import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseItemDelegate;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerViewHolder;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.remote.entitys.SurgeryListEntity;

public class SurgeryListItemDelegate extends BaseItemDelegate<SurgeryListEntity> {

    public SurgeryListItemDelegate(Context context) {
        super(context, 0);
    }

    @Override
    public void onBindViewHolder(SurgeryListEntity surgeryListEntity, int position, BaseRecyclerViewHolder holder) {
        super.onBindViewHolder(surgeryListEntity, position, holder);
        TextView tv_surgery_item_project_name = holder.findView(R.id.tv_surgery_item_project_name);
        TextView tv_surgery_item_id = holder.findView(R.id.tv_surgery_item_id);
        TextView tv_surgery_item_user_name = holder.findView(R.id.tv_surgery_item_user_name);
        TextView tv_surgery_item_date = holder.findView(R.id.tv_surgery_item_date);
        tv_surgery_item_project_name.setText(surgeryListEntity.getOperationName());
        // Concatenation turns the number into its string form whatever its type. Passing an int
        // straight to setText would pick the overload that expects a string resource id.
        tv_surgery_item_id.setText("" + surgeryListEntity.getOperationNumber());
        tv_surgery_item_user_name.setText(CardManager.getInstance().getDefaultIPCard().getName());
        tv_surgery_item_date.setText("" + surgeryListEntity.getOperationTime());
    }

    @Override
    public int getItemViewLayout() {
        return R.layout.item_surgery_list;
    }

    @Override
    public boolean isForViewType(SurgeryListEntity surgeryListEntity, int position) {
        return true;
    }
}
