/*
 * Lists queue tickets with the number of people waiting and the office, and lets a row's refresh
 * area ask the hosting screen to reload that one ticket. getView binds each row with both the
 * ticket and its position. Holder stores both, so its touch callback passes the current pair to
 * QueueUpTicketActivity.flushOne. The adapter must be created with that activity as its context,
 * because the callback casts the context to it.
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
import com.fenbetor.palmhospital.bean.QueueTicket;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketActivity;

import java.util.List;

public class QueueTicketAdapter extends ListAdapter<QueueTicket> {

    public QueueTicketAdapter(Context context, List<QueueTicket> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.queue_ticket_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position), position);
        return convertView;
    }


    class Holder {
        @AFWInjectView(id=R.id.msg_num)
        TextView msgNum;

        @AFWInjectView(id=R.id.msg_description)
        TextView msgDescription;

        @AFWInjectView(id = R.id.flush_layout)
        View flushLayout;

        private QueueTicket queueTicket;

        /**
         * This is kept with the ticket so flushOne knows which list index to update. It is
         * refreshed on each bind, so a recycled row reports its new position.
         */
        private int position;


        public Holder(View view) {
            AFWInjector.getInstance().injectView(this,view);
            flushLayout.setOnTouchListener(new OnTouchListenerImp(flushLayout, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    if (!TouchFastUtil.isFastDoubleClick()){
                        ((QueueUpTicketActivity)context).flushOne(queueTicket, position);
                    }
                }
            }));
        }

        public void setData(QueueTicket queueTicket, int position){
            this.position=position;
            this.queueTicket = queueTicket;
            // Concatenating with an empty string turns the wait number into text. If the wait
            // number is an int, this prevents setText from treating it as a resource id.
            msgNum.setText(""+queueTicket.getWaitNumber());
            msgDescription.setText(queueTicket.getOfficeName());
        }
    }

}
