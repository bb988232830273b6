/*
 * Shows price items in a list where each row can expand to show specification and maker details.
 * getView reuses recycled rows and lets Holder rebind them. Holder keeps the item it is showing,
 * so its touch handler toggles that item's open flag. It then calls the adapter's
 * notifyDataSetChanged, which makes every visible row rebind through setData. Because the open
 * state lives on the item rather than on the row, an expanded item stays expanded when its row is
 * recycled.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.PriceQuery;

import java.util.List;

public class PriceQueryAdapter extends ListAdapter<PriceQuery.PriceItem> {

    public PriceQueryAdapter(Context context, List<PriceQuery.PriceItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.price_query_listview_item, parent, false);
            // The holder is built once per inflated row and is found again through the view's tag
            // each time the row is reused.
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }


    class Holder {

        @AFWInjectView(id = R.id.type_name)
        TextView name;

        @AFWInjectView(id = R.id.type_price)
        TextView price;

        @AFWInjectView(id = R.id.type_company)
        TextView type_company;

        @AFWInjectView(id = R.id.price_unit)
        TextView priceUnit;

        @AFWInjectView(id = R.id.touch_view)
        View touchView;

        /**
         * This is replaced on every setData call, so the touch callback acts on the item the row
         * currently shows, not on the one it was first built for.
         */
        private PriceQuery.PriceItem priceItem;

        public Holder(View convertView) {
            AFWInjector.getInstance().injectView(this, convertView);
            touchView.setOnTouchListener(new OnTouchListenerImp(touchView, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    // Rapid repeat touches are ignored, so one tap cannot open the row and
                    // immediately close it again.
                    if (!TouchFastUtil.isFastDoubleClick()) {
                        priceItem.setOpen(!priceItem.isOpen());
                        PriceQueryAdapter.this.notifyDataSetChanged();
                    }
                }
            }));
        }

        public void setData(PriceQuery.PriceItem priceItem) {
            this.priceItem = priceItem;
            name.setText(priceItem.getName());
            price.setText(priceItem.getUnit() != null ? priceItem.getPrice() + "/" + priceItem.getUnit() : priceItem.getPrice());
            // INVISIBLE rather than GONE keeps the unit label's space, so rows line up whether or
            // not a price is present.
            if (priceItem.getPrice() != null && priceItem.getPrice().length() > 0) {
                priceUnit.setVisibility(View.VISIBLE);
            } else {
                priceUnit.setVisibility(View.INVISIBLE);
            }

            if (priceItem.isOpen()) {
                type_company.setVisibility(View.VISIBLE);
                // The specification goes first, followed by a newline, and the maker comes after
                // it. For remark "10mg" and no company, the text is only the specification line
                // with its trailing newline.
                StringBuffer text = new StringBuffer();
                if (priceItem.getRemark()!=null && priceItem.getRemark().length() > 0) {
                    text.append("规格：");
                    text.append(priceItem.getRemark());
                    text.append("\n");
                }
                if (priceItem.getCompany()!=null && priceItem.getCompany().length() > 0) {
                    text.append("厂家/产地名称：");
                    text.append(priceItem.getCompany());

                }
                type_company.setText(text.toString());
                // When both remark and company are empty, nothing is appended and the length is 0,
                // so the detail view is hidden even though the row is open.
                type_company.setVisibility(text.length() > 1 ? View.VISIBLE : View.GONE);
            } else {
                type_company.setVisibility(View.GONE);
            }

        }
    }

}
