/*
 * Binds a list of YbIncome entries. Each row shows the year and month of the transfer date, the
 * transferred amount, and the company and personal amounts with two decimals. Views are injected
 * from the annotated Holder fields. getView passes the row position and the item count, so the
 * divider under the last row can be hidden.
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
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.YbIncome;

import java.text.ParseException;
import java.util.List;

public class YbIncomeAdapter extends ListAdapter<YbIncome> {
    public YbIncomeAdapter(Context context, List<YbIncome> pmData) {
        super(context, pmData);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yb_income_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setData(getItem(position), position, getCount());
        return convertView;
    }

    class Holder {
        @AFWInjectView(id = R.id.tv_year)
        TextView yearTv;
        @AFWInjectView(id = R.id.tv_month)
        TextView monthTv;
        @AFWInjectView(id = R.id.hbje_txt)
        TextView hbjeTxt;
        @AFWInjectView(id = R.id.dwjf_txt)
        TextView dwjfTxt;
        @AFWInjectView(id = R.id.grjf_txt)
        TextView grjfTxt;
        @AFWInjectView(id = R.id.view_line)
        private View viewLine;

        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
        }

        public void setData(YbIncome ybIncome, int position, int conut) {
            try {
                // The same transfer date is converted twice with "yyyyMM" as the source pattern,
                // once to "MM" and once to "yyyy". On ParseException, the stack trace is printed
                // and the amounts below are still filled in.
                monthTv.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(ybIncome.getTransferDate()), "yyyyMM", "MM"));
                yearTv.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(ybIncome.getTransferDate()), "yyyyMM", "yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // All amounts use two decimals, but only the company and personal amounts get the ￥
            // sign. For example, "100" shows as 100.00 and ￥100.00.
            hbjeTxt.setText(String.format("%.02f", Float.parseFloat(ybIncome.getTransferAmount())));
            dwjfTxt.setText("￥" + (String.format("%.02f", Float.parseFloat(ybIncome.getCompanyAmount()))));
            grjfTxt.setText("￥" + (String.format("%.02f", Float.parseFloat(ybIncome.getPersonAmount()))));
            // 最后一项不显示分隔线
            if (position != conut - 1) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }
        }
    }
}
