package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;

import java.util.List;

/**
 * 医生排班-检索结果列表（点击由 ListView 的 OnItemClickListener 处理）
 */
public class DoctorScheduleSearchAdapter extends ListAdapter<String> {

    public DoctorScheduleSearchAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_simple_right_icon_text, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        TextView labelTxt;

        public Holder(View view) {
            labelTxt = (TextView) view.findViewById(R.id.text1);
        }

        public void setData(String item) {
            labelTxt.setText("" + item);
        }
    }
}
