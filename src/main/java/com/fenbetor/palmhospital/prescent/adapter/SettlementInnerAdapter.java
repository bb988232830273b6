/*
 * Binds a flat list of SettlementDetail rows, each showing a price and a prescription name with an
 * optional check box. Check states live in checkMap, keyed by list position. Each Holder remembers
 * the position it was last bound to, so its check-box listener writes to the right key. When a box
 * changes, the map is updated, single-check mode drops every other key, and reCalcMoney is called
 * so the owner can recompute totals.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.SettlementDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算页面内部列表适配器
 *
 */
public class SettlementInnerAdapter extends ListAdapter<SettlementDetail> {

    /**
     * Holds an explicit true or false for each position whose box has changed. Positions that are
     * absent are drawn unchecked.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
    private CallBackInterface reCalcMoney = null;

    private boolean showCheck = false;
    private boolean isSingleCheck = false;

    public SettlementInnerAdapter(Context context, List<SettlementDetail> mData) {
        super(context, mData);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_inner_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        return convertView;
    }


    class Holder {
        TextView moneyTxt;
        TextView labelTxt;
        CheckBox itemCheckbox;

        /**
         * Updated by setData before the box is set, so the listener writes to the row's current
         * position. setChecked during binding also fires the listener when the state changes; it
         * stores the same value and calls reCalcMoney.
         */
        int position = 0;

        public Holder(View view) {
            labelTxt = (TextView) view.findViewById(R.id.label_txt);
            moneyTxt = (TextView) view.findViewById(R.id.money_txt);
            itemCheckbox = (CheckBox) view.findViewById(R.id.item_checkbox);
            itemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkMap.put(position, b);

                    // Single mode with {0=true, 3=false}: checking row 4 first adds 4=true, then
                    // cuts the map to {4=true} and refreshes, so row 0 is redrawn unchecked.
                    // Unchecking a box leaves the other entries as they are.
                    if (b && isSingleCheck) {
                        checkMap.clear();
                        checkMap.put(position, b);
                        notifyDataSetChanged();
                    }

                    if (reCalcMoney != null) {
                        reCalcMoney.callBack(null);
                    }
                }
            });
        }

        public void setData(SettlementDetail data, int position) {
            this.position = position;
            // The money text prefers prescriptionPrice. A null or unparsable amount leaves the
            // text empty instead of failing the bind.
            String money = data.getPrescriptionPrice() != null ? data.getPrescriptionPrice() : data.getPayTotalMoney();
            try {
                moneyTxt.setText("￥" + (String.format("%.02f", Float.parseFloat(money))));
            } catch (NumberFormatException | NullPointerException e) {
                moneyTxt.setText("");
            }
            labelTxt.setText("" +
                    (data.getPrescriptionName() == null ? "暂无药品名称" : data.getPrescriptionName()) + "");

            // When showCheck is off, the box is GONE. When it is on, items whose isShowCheckbox is
            // false keep an INVISIBLE box, so their text stays in the same column.
            if (showCheck) {
                if (data.isShowCheckbox()) {
                    itemCheckbox.setVisibility(View.VISIBLE);
                    if (checkMap.containsKey(position)) {
                        itemCheckbox.setChecked(checkMap.get(position));
                    } else {
                        itemCheckbox.setChecked(false);
                    }
                } else {
                    itemCheckbox.setVisibility(View.INVISIBLE);
                }

            } else {
                itemCheckbox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the live map, so the caller reads the current check states and can change them.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setReCalcMoney(CallBackInterface reCalcMoney) {
        this.reCalcMoney = reCalcMoney;
    }

    public void setSingleCheck(boolean singleCheck) {
        isSingleCheck = singleCheck;
    }
}
