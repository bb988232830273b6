/*
 * Renders bookable check time slots as a vertical timeline, one row per slot, with start and end
 * times, a booking button and an am/pm marker. getView reuses each row's ViewHolder through the
 * view tag and calls setData, which fills the row and records its current position. The button's
 * touch callback reads that stored position and passes it to the callback given at construction.
 * It does so only when the slot at that position can still be booked.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.CheckTimeItem;

import java.util.List;

public class CheckAppointTimeAdapter extends ListAdapter<CheckTimeItem> {


    /**
     * Receives the adapter position of a bookable slot whose button was touched.
     */
    private CallBackInterface<Integer> callBack;

    public CheckAppointTimeAdapter(Context context, List<CheckTimeItem> data,CallBackInterface<Integer> callback) {
        super(context, data);
        this.callBack = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built once per inflated row and kept as the tag, so recycled rows skip the
        // view lookups. Passing parent with attachToRoot false keeps the layout params from the
        // XML.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_appoint_time_list_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.setData(position, getItem(position));


        return convertView;
    }

    class ViewHolder {
        /**
         * Overwritten by setData on every bind. The touch callback reads it at touch time, so a
         * recycled row reports the slot it shows now, not the one it was created for.
         */
        private int position = 0;
        public TextView text1;
        public TextView text3;
        public TextView text4;
        public ImageView iv_ampm;
        public View view_above;
        public View view_below;
        public View view_fill;

        public ViewHolder(View itemView) {
            view_above = (View) itemView.findViewById(R.id.view_above);
            view_below = (View) itemView.findViewById(R.id.view_below);
            view_fill = (View) itemView.findViewById(R.id.view_fill);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text3 = (TextView) itemView.findViewById(R.id.text3);
            text4 = (TextView) itemView.findViewById(R.id.text4);
            iv_ampm = (ImageView) itemView.findViewById(R.id.iv_ampm);

            // The typeface is loaded from assets each time a holder is created, that is once per
            // inflated row.
            Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/DS-DIGII.TTF");
            text1.setTypeface(fromAsset);
            text4.setTypeface(fromAsset);
            text3.setOnTouchListener(new OnTouchListenerImp(text3,new CallBackInterface<View>() {
                @Override
                public void callBack(View v) {
                    // Re-checks isCanAppoint on the current item rather than relying on text3
                    // being disabled.
                    if(getItem(position).isCanAppoint()){
                        callBack.callBack(position);
                    }
                }
            }));
        }

        public void setData(int position, CheckTimeItem data) {
            text1.setText("" + data.getStartTime());
            text4.setText("-" + data.getEndTime());
            // Both branches set the enabled state, text, color and background, so a recycled row
            // never keeps the look of the previous slot.
            if (data.isCanAppoint()) {
                text3.setEnabled(true);
                text3.setText("预约");
                text3.setTextColor(context.getResources().getColor(R.color.theme_color));
                text3.setBackgroundResource(R.drawable.flush_btn);
            } else {
                text3.setEnabled(false);

                //已满
                text3.setText("已满");
                text3.setTextColor(context.getResources().getColor(R.color.gray));
                text3.setBackgroundColor(Color.TRANSPARENT);

            }
            this.position = position;

            // The first row hides the upper connector so the line starts there. It shows the am
            // icon unless the flag is "pm".
            if (position == 0) {
                view_above.setVisibility(View.INVISIBLE);
                view_below.setVisibility(View.VISIBLE);
                if(!"pm".equals(data.getFlag())) {
                    iv_ampm.setImageResource(R.drawable.time_am);
                }
                iv_ampm.setVisibility(View.VISIBLE);
                view_fill.setVisibility(View.GONE);

            } else {
                view_above.setVisibility(View.VISIBLE);
                iv_ampm.setVisibility(View.INVISIBLE);
                view_fill.setVisibility(View.VISIBLE);
            }
            // Runs after the position branch, so any "pm" row, including row 0, ends with the pm
            // icon visible, the fill hidden and the lower connector shown. For example, row 3 with
            // flag "pm" first gets the icon made invisible, then visible again here.
            if ("pm".equals(data.getFlag())) {
                iv_ampm.setVisibility(View.VISIBLE);
                iv_ampm.setImageResource(R.drawable.time_pm);
                view_fill.setVisibility(View.GONE);
                view_below.setVisibility(View.VISIBLE);
            }
        }
    }
}
