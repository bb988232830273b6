/*
 * Binds one inpatient appointment per row, writing its project name and time into two text views
 * found through the holder. Every item is accepted for this row type. The layout comes from
 * getItemViewLayout, since the constructor passes 0.
 */
package com.fenbetor.palmhospital.prescent.adapter.itemdelegate;

import android.content.Context;
import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseItemDelegate;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerViewHolder;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentListEntity;

public class InpatientAppointmentListItemDelegate extends BaseItemDelegate<InpatientAppointmentListEntity> {

    public InpatientAppointmentListItemDelegate(Context context) {
        super(context, 0);
    }

    @Override
    public void onBindViewHolder(InpatientAppointmentListEntity inpatientAppointmentListEntity, int position, BaseRecyclerViewHolder holder) {
        super.onBindViewHolder(inpatientAppointmentListEntity, position, holder);
        // These ids are the same ones SurgeryListItemDelegate looks up, so the inpatient row
        // layout must define them too.
        TextView tv_surgery_item_project_name = holder.findView(R.id.tv_surgery_item_project_name);
        TextView tv_surgery_item_date = holder.findView(R.id.tv_surgery_item_date);
        tv_surgery_item_project_name.setText(inpatientAppointmentListEntity.getProjectName());
        // The time is set as returned, without formatting.
        tv_surgery_item_date.setText(inpatientAppointmentListEntity.getTime());
    }

    @Override
    public int getItemViewLayout() {
        return R.layout.item_inpatient_appointment_list;
    }

    @Override
    public boolean isForViewType(InpatientAppointmentListEntity inpatientAppointmentListEntity, int position) {
        return true;
    }
}
