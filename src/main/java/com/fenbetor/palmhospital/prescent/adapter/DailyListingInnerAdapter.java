/*
 * Lists daily-listing detail rows whose items are either DailyListingMenZhen or
 * DailyListingZhuYuan.ZhuYuanDetail. Holder.setData chooses a branch by the item's runtime type.
 * Each branch builds a multi-line description with quantity/unit and unit price, and sets the item
 * name and a two-decimal total. Holder fields are filled by AFWInjector from their AFWInjectView
 * annotations when a row is first inflated.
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
import com.fenbetor.palmhospital.bean.DailyListingMenZhen;
import com.fenbetor.palmhospital.bean.DailyListingZhuYuan;

import java.util.List;

public class DailyListingInnerAdapter extends ListAdapter<DailyListingBase> {
    public DailyListingInnerAdapter(Context context, List<DailyListingBase> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params written in the XML are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.daily_listing_inner_listview_item, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        DailyListingBase dailyListingBase = getItem(position);
        holder.setData(dailyListingBase);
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
            // Fills the three annotated TextViews by their ids; setData relies on this having run.
            AFWInjector.getInstance().injectView(this, convertView);
        }

        public void setData(DailyListingBase dailyListingBase) {
            // An item of any other subtype matches neither branch, and the row keeps the texts
            // from its previous bind.
            if (dailyListingBase instanceof DailyListingMenZhen) {
                DailyListingMenZhen data = (DailyListingMenZhen) dailyListingBase;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("数量/单位: ");
                stringBuffer.append(data.getItemAmount() + "/" + data.getItemUnit());
                stringBuffer.append("\n");
                stringBuffer.append("单价: ");
                // Shows the absolute unit price with four decimals, so "-12.5" becomes "￥12.5000".
                // If parsing fails, the raw value is appended without the currency sign. A null
                // price becomes the text "null" through the string concatenation, fails to parse
                // and is shown as "null".
                try {
                    stringBuffer.append("￥" + String.format("%.04f", Math.abs(Float.parseFloat(data.getItemUnitPrice() + ""))));
                } catch (Exception e) {
                    stringBuffer.append(data.getItemUnitPrice() + "");
                }

                itemNameTxt.setText(data.getItemName() + "");
                itemDescTxt.setText(stringBuffer.toString());
                // The total has no fallback, so a value that is not a number makes parseFloat
                // throw out of getView.
                itemMoneyTxt.setText("￥" + String.format("%.02f", Float.parseFloat(data.getTotalCharge() + "")));
            } else if (dailyListingBase instanceof DailyListingZhuYuan.ZhuYuanDetail) {
                DailyListingZhuYuan.ZhuYuanDetail data = (DailyListingZhuYuan.ZhuYuanDetail) dailyListingBase;
                StringBuffer stringBuffer = new StringBuffer();

                // The spec and code lines are added only when present, and each ends in a newline
                // so the next label starts on its own line.
                if (!CharacterUtil.isNullOrEmpty(data.getItemUnit())) {
                    stringBuffer.append("规格: ");
                    stringBuffer.append("" + data.getItemUnit());
                    stringBuffer.append("\n");
                }

                if (!CharacterUtil.isNullOrEmpty(data.getYpdm())) {
                    stringBuffer.append("编码: ");
                    stringBuffer.append("" + data.getYpdm());
                    stringBuffer.append("\n");
                }

                stringBuffer.append("数量/单位: ");
                // The "/unit" suffix is added only when mxdw is non-empty. For example, amount 2
                // with mxdw "盒" gives "2/盒", and with mxdw empty gives "2".
                stringBuffer.append(data.getAmount() + (CharacterUtil.isNullOrEmpty(data.getMxdw()) ? "" : ("/" + data.getMxdw())));
                stringBuffer.append("\n");
                stringBuffer.append("单价: ");
                // Unlike the other branch, this unit price has no fallback, so an unparsable value
                // throws.
                stringBuffer.append("￥" + String.format("%.04f", Float.valueOf(Math.abs(Float.parseFloat(data.getUnitPrice() + "")))));


                itemNameTxt.setText(data.getItemName() + "");
                itemDescTxt.setText(stringBuffer.toString());
                // Rounded to two decimals, for example "3.456" shows as "￥3.46".
                itemMoneyTxt.setText("￥" + String.format("%.02f", Float.parseFloat(data.getSumMoney() + "")));
            }
        }
    }
}
