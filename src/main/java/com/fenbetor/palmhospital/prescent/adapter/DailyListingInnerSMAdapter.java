/*
 * Fills the same detail row layout as the inner listing adapter, but treats every item as a
 * DailyListingSMMenZhen. The description lists spec (when present), code, quantity/unit and the
 * absolute unit price with four decimals, and the money field shows the total with two decimals.
 * Holder fields are injected by AFWInjector from their annotations once per inflated row.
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
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DailyListingBase;
import com.fenbetor.palmhospital.bean.DailyListingSMMenZhen;

import java.util.List;

public class DailyListingInnerSMAdapter extends ListAdapter<DailyListingBase> {
    public DailyListingInnerSMAdapter(Context context, List<DailyListingBase> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daily_listing_inner_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        DailyListingBase data = getItem(position);
        holder.setData(data);
        return convertView;
    }

    class Holder {

        @AFWInjectView(id = R.id.item_name_txt)
        TextView itemNameTxt;
        @AFWInjectView(id = R.id.item_desc_txt)
        TextView itemDescTxt;
        @AFWInjectView(id = R.id.item_money_txt)
        TextView itemMoneyTxt;

        public Holder(View convertView) {
            AFWInjector.getInstance().injectView(this, convertView);
        }

        public void setData(DailyListingBase data) {

            // The unchecked cast throws ClassCastException for any other subtype, so the list must
            // hold only DailyListingSMMenZhen items.
            DailyListingSMMenZhen mData = (DailyListingSMMenZhen) data;
            StringBuffer stringBuffer = new StringBuffer();

            if (!CharacterUtil.isNullOrEmpty(mData.getItemUnit())) {
                stringBuffer.append("规格: ");
                stringBuffer.append("" + mData.getItemUnit());
                stringBuffer.append("\n");
            }

            // Unlike the spec line, the code line is always added. A null code shows as "null"
            // because of the string concatenation.
            stringBuffer.append("编码: ");
            stringBuffer.append("" + mData.getYpdm());
            stringBuffer.append("\n");

            stringBuffer.append("数量/单位: ");
            // For example, amount 3 with mxdw "支" gives "3/支"; with mxdw empty it gives just "3".
            stringBuffer.append(mData.getItemAmount() + (CharacterUtil.isNullOrEmpty(mData.getMxdw())? "" : ("/" + mData.getMxdw())));
            stringBuffer.append("\n");
            stringBuffer.append("单价: ");
            // A negative price is shown positive, so "-0.5" gives "￥0.5000". A value that does not
            // parse throws out of getView.
            stringBuffer.append("￥" + String.format("%.04f", Float.valueOf(Math.abs(Float.parseFloat(mData.getItemUnitPrice() + "")))));


            itemNameTxt.setText(mData.getItemName() + "");
            itemDescTxt.setText(stringBuffer.toString());
            // The total is parsed without a fallback and rounded to two decimals, so "7.125" shows
            // as "￥7.13".
            itemMoneyTxt.setText("￥" + String.format("%.02f", Float.parseFloat(mData.getTotalCharge() + "")));


        }
    }


}
