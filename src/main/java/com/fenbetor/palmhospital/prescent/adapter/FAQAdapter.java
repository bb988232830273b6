/*
 * Shows FAQ themes as rows, and each row holds a nested ListView of question and answer pairs.
 * Each outer Holder creates one list and one MainInnerAdapter when its row is first built. setData
 * refills that list in place and notifies the inner adapter, so a recycled row reuses its inner
 * adapter instead of building a new one.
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
import com.fenbetor.palmhospital.bean.Question;

import java.util.ArrayList;
import java.util.List;

public class FAQAdapter extends ListAdapter<Question> {

    public FAQAdapter(Context context, List<Question> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.faq_listview_item, viewGroup, false);

            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i));

        return view;
    }

    class Holder {
        private TextView themeNameTxt;

        private ListView listview;

        /**
         * This is the instance handed to the inner adapter; setData clears and refills it and
         * never assigns a new list.
         */
        private List<Question.QuetionDetail> list = new ArrayList<>();

        private MainInnerAdapter adapter;


        public Holder(View view) {
            themeNameTxt = (TextView) view.findViewById(R.id.theme_name_txt);
            listview = (ListView) view.findViewById(R.id.listview);
            adapter = new MainInnerAdapter(view.getContext(), list);
            listview.setAdapter(adapter);
        }

        public void setData(Question item) {
            // The index and theme name are joined with a dot; index 3 and theme "Payment" show
            // "3.Payment".
            themeNameTxt.setText(item.getIndex() + "." + item.getThemeName());
            list.clear();
            // ArrayList.addAll throws on a null collection, so a theme whose getList() returns
            // null fails here.
            list.addAll(item.getList());
            // Without this notify, the nested ListView would keep showing the previous theme's
            // questions after the list is refilled.
            adapter.notifyDataSetChanged();
        }

    }




    /**
     * An inner, non-static class that inherits the context field from ListAdapter; its own Holder
     * hides the outer Holder name within its body.
     */
    class MainInnerAdapter extends ListAdapter<Question.QuetionDetail> {

        public MainInnerAdapter(Context context, List<Question.QuetionDetail> list) {
            super(context, list);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.faq_inner_listview_item, viewGroup, false);

                view.setTag(new Holder(view));
            }

            Holder holder = (Holder) view.getTag();
            holder.setData(getItem(i));

            return view;
        }

        class Holder {
            TextView titleTxt;
            TextView answerTxt;

            public Holder(View view) {
                titleTxt = (TextView) view.findViewById(R.id.title_txt);
                answerTxt = (TextView) view.findViewById(R.id.answer_txt);
            }

            public void setData(Question.QuetionDetail item) {
                // A null title or answer shows as "Q:null" or "A:null".
                titleTxt.setText("Q:" + item.getTitle());
                answerTxt.setText("A:" + item.getAnswer());
            }
        }
    }


}
