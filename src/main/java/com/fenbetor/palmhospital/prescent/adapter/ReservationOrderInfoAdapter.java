/*
 * Lists reservation orders with their item name and their date and time, and opens a detail screen
 * when a row's find-all text is touched. The Holder keeps the last bound order in a field, and the
 * touch callback reads that field at tap time, so it sends the order the row currently shows. The
 * order reaches ReservationOrderInfoDetailActivity as an intent extra under the key
 * "reservationOrderInfo".
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.ReservationOrderInfo;
import com.fenbetor.palmhospital.view.activies.page.health.ReservationOrderInfoDetailActivity;

import java.util.List;

public class ReservationOrderInfoAdapter extends ListAdapter<ReservationOrderInfo> {
    public ReservationOrderInfoAdapter(Context context, List<ReservationOrderInfo> mData) {
        super(context, mData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reservation_order_info_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData((ReservationOrderInfo) getItem(position));
        return convertView;
    }


    class Holder {
        TextView itemNameTxt;
        TextView dateTxt;
        TextView findAllText;
        public Holder(View view) {
            itemNameTxt = (TextView) view.findViewById(R.id.item_name_txt);
            dateTxt = (TextView) view.findViewById(R.id.date_txt);
            findAllText = (TextView) view.findViewById(R.id.find_all_text);
            // Only the find-all text has a touch listener here; the rest of the row has none.
            findAllText.setOnTouchListener(new OnTouchListenerImp(findAllText, new CallBackInterface<View>() {
                @Override
                public void callBack(View v) {
                    Intent intent = new Intent(context,ReservationOrderInfoDetailActivity.class);
                    intent.putExtra("reservationOrderInfo", reservationOrderInfo);
                    // The context given to the constructor is cast to Activity, so this adapter
                    // must be built with an Activity context.
                    IntentUtil.startActivity((Activity) context, intent, null);
                }
            }));
        }
        /**
         * Set on every bind and read by the touch callback above; it is null until the first
         * setData.
         */
        private ReservationOrderInfo reservationOrderInfo;
        public void setData(ReservationOrderInfo reservationOrderInfo) {
            this.reservationOrderInfo = reservationOrderInfo;
            itemNameTxt.setText("" + reservationOrderInfo.getItemName());
            // Date and time are joined by a single space into one line.
            dateTxt.setText(reservationOrderInfo.getDate()+" "+reservationOrderInfo.getTime());
        }

    }
}
