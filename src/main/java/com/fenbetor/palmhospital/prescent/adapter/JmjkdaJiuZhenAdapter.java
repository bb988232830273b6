/*
 * Shows label and value pairs taken from the CommonBean list inside the first Health of the data.
 * getCount and getView both look only at mData.get(0) and use the item type to pick which bean
 * list to read, so row positions index that inner list, not mData. Each row's Holder writes one
 * bean's label and content.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzJbZlXx;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyJbZlXx;

import java.util.List;

/**
 * 就诊列表
 */

public class JmjkdaJiuZhenAdapter extends ListAdapter<Health> {

    public JmjkdaJiuZhenAdapter(Context context, List<Health> strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jmjkda_jiuzhen_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        // With empty data, getCount returns 0, so this guard only leaves the holder untouched.
        if (mData.size() > 0) {
            Health health = mData.get(0);
            // Any first item that is not HealthMzJbZlXx is cast to HealthZyJbZlXx, so the data
            // must hold one of these two types.
            if (health instanceof HealthMzJbZlXx) {
                holder.setData(((HealthMzJbZlXx) health).getBeanList().get(position));
            } else {
                holder.setData(((HealthZyJbZlXx) health).getBeanList().get(position));
            }
        }
        return convertView;
    }

    /**
     * Overrides the count so that, for example, one HealthMzJbZlXx holding five beans gives five
     * rows, while the list itself has only one entry.
     */
    @Override
    public int getCount() {
        if (mData.size() > 0) {
            Health health = mData.get(0);
            if (health instanceof HealthMzJbZlXx) {
                return ((HealthMzJbZlXx) health).getBeanList().size();
            } else {
                return ((HealthZyJbZlXx) health).getBeanList().size();
            }
        } else {
            return 0;
        }
    }

    class Holder {

        TextView nameTxt;
        TextView valueTxt;

        public Holder(View root) {
            nameTxt = (TextView) root.findViewById(R.id.name_txt);
            valueTxt = (TextView) root.findViewById(R.id.value_txt);
        }

        public void setData(CommonBean commonBean) {
            // The "" prefix turns a null label or content into the text "null".
            nameTxt.setText("" + commonBean.getLabel());
            valueTxt.setText("" + commonBean.getContent());
        }

    }
}
