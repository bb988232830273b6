/*
 * Lists evaluation items, each row showing a title above an inner ListView of that item's detail
 * options. Each inflated row owns one inner adapter built over a list held by its holder. Binding
 * replaces that list's contents in place and notifies the inner adapter, so reused rows show the
 * new item's options.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation;

import java.util.ArrayList;
import java.util.List;

public class JiuZhenEvaluationAdapter extends ListAdapter<JiuZhenEvaluation.JiuZhenEvaluationItem> {

    public JiuZhenEvaluationAdapter(Context context, List<JiuZhenEvaluation.JiuZhenEvaluationItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.jiu_zhen_evaluation_listview_item, parent, false);

            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position));
        return convertView;
    }

    class Holder {
        private TextView titleTxt;
        private ListView listView;
        /**
         * The holder's own option list, separate from the outer adapter's data. It is handed to
         * the inner adapter once, so setData changes its contents instead of assigning a new list.
         */
        private List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> mData = new ArrayList<>();
        private JiuZhenEvaluationInnerAdapter mAdapter;

        public Holder(View view) {
            this.titleTxt = (TextView) view.findViewById(R.id.title_txt);
            this.listView = (ListView) view.findViewById(R.id.listview);
            // One inner adapter is built per inflated row and kept for every later bind of that
            // row.
            mAdapter = new JiuZhenEvaluationInnerAdapter(context, mData);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        public void setData(JiuZhenEvaluation.JiuZhenEvaluationItem data) {
            titleTxt.setText(data.getTitle());
            // The list is cleared before addAll so options from the item shown earlier in a reused
            // row do not remain.
            mData.clear();
            mData.addAll(data.getOptions());
            mAdapter.notifyDataSetChanged();
        }
    }
}
