/*
 * Shows orderable meal items with a name, a price and a quantity control that edits each
 * OrderMealDetail's count in place. A row shows single_layout while the count is zero and switches
 * to mult_layout once it is positive. The touch callbacks change the bound item's count and then
 * call notifyDataSetChanged, which makes getView rebind the rows. That rebind is what switches the
 * layouts and refreshes the add button's enabled state. Counts are kept between zero taps and
 * getNumber through the add checks.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.OrderMealDetail;

import java.util.List;

public class OrderMealAdapter extends ListAdapter<OrderMealDetail> {

    public OrderMealAdapter(Context context, List<OrderMealDetail> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_meal_list_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {

        /**
         * This holds the item bound most recently. All three touch callbacks act on it, so they
         * always change the item currently shown in this recycled row.
         */
        OrderMealDetail orderMealDetail;

        @AFWInjectView(id = R.id.label1)
        TextView label1;

        @AFWInjectView(id = R.id.label2)
        TextView label2;

        @AFWInjectView(id = R.id.label3)
        TextView label3;

        @AFWInjectView(id = R.id.single_layout)
        LinearLayout single_layout;

        @AFWInjectView(id = R.id.mult_layout)
        RelativeLayout mult_layout;

        @AFWInjectView(id = R.id.add_layout)
        LinearLayout add_layout;

        @AFWInjectView(id = R.id.reduce_layout)
        LinearLayout reduce_layout;

        @AFWInjectView(id = R.id.input_et)
        EditText input_et;

        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
            // Tapping single_layout adds the first portion. It uses the same cap as the add
            // button.
            single_layout.setOnTouchListener(new OnTouchListenerImp(single_layout, new CallBackInterface<View>() {
                @Override
                public void callBack(View bean) {
                    // Example: with getNumber 3 and count 3, the check 3 + 1 <= 3 fails, so the
                    // count stays 3 and no refresh happens.
                    if ((orderMealDetail.getCount() + 1) <= orderMealDetail.getNumber()) {
                        orderMealDetail.setCount(orderMealDetail.getCount() + 1);
                        // Without this refresh the screen would keep showing the old count and
                        // layout, because only setData updates the views.
                        OrderMealAdapter.this.notifyDataSetChanged();
                    }
                }
            }));

            reduce_layout.setOnTouchListener(new OnTouchListenerImp(reduce_layout, new CallBackInterface<View>() {
                @Override
                public void callBack(View bean) {
                    // This decrements by one with no check. When the count reaches 0, the next
                    // bind shows single_layout again.
                    orderMealDetail.setCount(orderMealDetail.getCount() - 1);
                    OrderMealAdapter.this.notifyDataSetChanged();
                }
            }));

            add_layout.setOnTouchListener(new OnTouchListenerImp(add_layout, new CallBackInterface<View>() {
                @Override
                public void callBack(View bean) {
                    if ((orderMealDetail.getCount() + 1) <= orderMealDetail.getNumber()) {
                        orderMealDetail.setCount(orderMealDetail.getCount() + 1);
                        OrderMealAdapter.this.notifyDataSetChanged();
                    }
                }
            }));
        }

        public void setData(OrderMealDetail item) {
            this.orderMealDetail = item;
            label1.setText("" + item.getName());
            label2.setText("￥" + item.getPrice());
            // label3 is cleared on every bind, so no text the layout or a recycled row held stays
            // visible.
            label3.setText("");

            // The count is written into the EditText on every bind.
            input_et.setText("" + item.getCount());
            if (item.getCount() > 0) {
                single_layout.setVisibility(View.GONE);
                mult_layout.setVisibility(View.VISIBLE);
                // Example: with getNumber 2, add stays enabled at count 1 and is disabled at count
                // 2. This enabled state is only updated while the count is positive.
                if (item.getCount() == item.getNumber()) {
                    add_layout.setEnabled(false);
                } else {
                    add_layout.setEnabled(true);
                }
            } else {
                single_layout.setVisibility(View.VISIBLE);
                mult_layout.setVisibility(View.GONE);
            }
        }
    }
}
