/*
 * Shows a row of selectable dates for booking a check in a RecyclerView. onCreateViewHolder
 * inflates one cell per holder, and onBindViewHolder hands it the position and the date at that
 * index. Each holder keeps its bound position, so a tap on a cell calls itemClick with that index;
 * itemClick does nothing here unless a subclass overrides it. A selected date gets a drawable
 * background and white text; other dates are transparent with gray text.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.CheckAppointDate;

import java.util.List;

public class CheckAppointDateWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed, not copied; getItemCount reads its size on each call, so changes to it need
     * a notify call to show.
     */
    private List<CheckAppointDate> mData;

    private Activity context;

    public CheckAppointDateWeekAdapter(Activity context,List<CheckAppointDate> list) {
        this.mData = list;
        this.context = context;
    }

    /**
     * Called with the tapped cell's index; empty here.
     */
    public void itemClick(int position){

    }

    @Override
    public int getItemCount() {

        return mData.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ((Holder) viewHolder).setData(position,mData.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = LayoutInflater.from(context).inflate(R.layout.appoint_week_date, viewGroup, false);

        Holder holder = new Holder(view);

        return holder;

    }

    class Holder extends RecyclerView.ViewHolder{
        private TextView weekTxt;
        private TextView dateTxt;
        private TextView amTxt;

        private LinearLayout weekLayout;

        /**
         * Updated on each bind, so after recycling a tap reports the cell's current index.
         */
        private int position = 0;

        public Holder(View view) {
            super(view);
            weekLayout = (LinearLayout) view.findViewById(R.id.week_layout);
            weekTxt = (TextView) view.findViewById(R.id.week_txt);
            amTxt = (TextView) view.findViewById(R.id.am_txt);
            dateTxt = (TextView) view.findViewById(R.id.date_txt);

            weekLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });
        }

        public void setData(int position,CheckAppointDate date) {
            this.position = position;
            weekTxt.setText(date.getDate());
            // Only the date text is used; the date and am views are hidden on every bind.
            dateTxt.setVisibility(View.GONE);
            amTxt.setVisibility(View.GONE);

            // Both branches set the background and text colour, so a recycled cell never keeps
            // another date's highlight.
            if(date.isSelected()){
                weekLayout.setBackgroundResource(R.drawable.shape_appoint_time_list_btn);
                weekTxt.setTextColor(Color.WHITE);
            }else{
                weekLayout.setBackgroundColor(Color.TRANSPARENT);
                weekTxt.setTextColor(Color.GRAY);
            }

        }


    }
}
