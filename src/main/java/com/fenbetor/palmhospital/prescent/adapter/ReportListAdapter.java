/*
 * Renders reports grouped by date. Each outer row shows a month name and a day for one DateGrid,
 * and embeds a ListView whose ReportListInnerAdapter lists that group's reports. getView inflates
 * a row only once and gives it a Holder, which injects its views and wires up the inner list;
 * every later bind copies the group's reports into the Holder's own list and refreshes the inner
 * adapter. A tap on an inner entry goes to itemClick with the group and the inner position.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends ListAdapter<DateGrid<Report>> {

    /**
     * Passed on to every inner adapter, where it decides whether inner rows may show their image
     * hint.
     */
    private boolean isMerge;
    public ReportListAdapter(Context context, List<DateGrid<Report>> mData, boolean isMerge) {
        super(context, mData);
        this.isMerge = isMerge;
    }

    /**
     * A row is inflated only when no recycled view is offered; recycled rows keep their Holder in
     * the tag and are only rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_list_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData((DateGrid<Report>) getItem(position), position);
        return convertView;
    }

    class Holder {
        //日期
        @AFWInjectView(id = R.id.tv_day)
        private TextView tvDay;
        //月份
        @AFWInjectView(id = R.id.tv_month)
        private TextView tvMonth;

        @AFWInjectView(id = R.id.listview_inner)
        private ListView listview;

        private DateGrid<Report> dateGrid;

        /**
         * Owned by the Holder and given to the inner adapter by reference, so it is refilled in
         * place rather than replaced.
         */
        private List<Report> reportList = new ArrayList<Report>();

        private View view;

        private ReportListInnerAdapter mAdapter;
        public Holder(View view) {
            this.view = view;
            // Injection has to run first, because listview is used right below.
            AFWInjector.getInstance().injectView(this, view);
            mAdapter = new ReportListInnerAdapter(view.getContext(), reportList,isMerge);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the dateGrid field at tap time, so it reports the group most recently
                    // bound to this row.
                    itemClick(dateGrid,position);
                }
            });
        }

        public void setData(DateGrid<Report> dateGrid ,int position){
            // Only the first row gets a 10dp top padding; the else branch resets the padding
            // because a recycled view keeps its old padding.
            if (position == 0) {
                view.setPadding(0, DensityUtil.dip2px(view.getContext(), 10), 0, 0);
            }else{
                view.setPadding(0, 0, 0, 0);
            }
            this.dateGrid = dateGrid;
            reportList.clear();
            reportList.addAll(dateGrid.getData());
            mAdapter.notifyDataSetChanged();

            // Month names are indexed by month minus one: a month of 03 gives index 2, the third
            // name.
            String[] arry = {"一月","二月","三月","四月","五月","六月","七月","八月","九月","十月","十一月","十二月"};
            try {
                // The date is normalized by dateNoFormat, read as yyyyMMdd and reformatted to MM,
                // then parsed as a number. On ParseException neither text is updated.
                tvMonth.setText(arry[Integer.parseInt(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(dateGrid.getDate()),"yyyyMMdd", "MM"))-1]);
                tvDay.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(dateGrid.getDate()),"yyyyMMdd", "dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook meant for subclasses; position is the index inside the group's report list.
     */
    public void itemClick(DateGrid<Report> dateGrid ,int position){

    }
}
