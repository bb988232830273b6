/*
 * Lists department entries by name, inflating clinic_listview_item rows and keeping each row's
 * TextView in a Holder stored as the view tag.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.BaseListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceItemEntity;

import java.util.List;

public class DepartmentClinicAdapter extends BaseListAdapter<DepartmentIntroduceItemEntity> {

    public DepartmentClinicAdapter(Context context, List<DepartmentIntroduceItemEntity> data) {
        super(context, data);
    }

    @Override
    protected View setItemView(int position, View convertView, ViewGroup parent) {
        // Inflating with parent and attachToRoot false keeps the layout params, and the Holder is
        // created once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clinic_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        DepartmentIntroduceItemEntity data = mData.get(position);
        // A null name leaves the text unchanged, so a recycled row still shows the previous
        // entry's name.
        if (data.getName() != null) {
            holder.labelTxt.setText(data.getName());
        }
        return convertView;
    }

    class Holder {
        TextView labelTxt;

        public Holder(View convertView) {
            labelTxt = (TextView) convertView.findViewById(R.id.name_tv);
        }
    }
}
