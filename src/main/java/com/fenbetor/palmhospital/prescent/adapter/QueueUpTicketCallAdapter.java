/*
 * Shows per-office waiting counts as a vertical list whose rows are joined by connector lines.
 * getView passes the position to Holder.setData. setData compares that position with getCount to
 * drop the connector above the first row and below the last. It then picks the count's text and
 * color from the wait number.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.QueueUpTicketCall;

import java.util.List;

public class QueueUpTicketCallAdapter extends ListAdapter<QueueUpTicketCall.Waiting> {


    public QueueUpTicketCallAdapter(Context context, List<QueueUpTicketCall.Waiting> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.queue_up_ticket_call_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position), position);
        return convertView;
    }


    class Holder {

        @AFWInjectView(id = R.id.label1)
        public TextView label1;

        @AFWInjectView(id = R.id.label2)
        public TextView label2;

        @AFWInjectView(id = R.id.label3)
        public TextView label3;

        @AFWInjectView(id = R.id.top_line)
        public View topLine;

        @AFWInjectView(id = R.id.bottom_line)
        public View bottomLine;


        public Holder(View view) {
            AFWInjector.getInstance().injectView(this,view);
        }

        public void setData(QueueUpTicketCall.Waiting data, int position){
            // INVISIBLE keeps the line's space, so every row has the same layout. With three rows,
            // row 0 loses its top line and row 2 loses its bottom line; a single row loses both.
            if(position == 0){
                topLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
            if(position == getCount()-1){
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            label1.setText(""+data.getOfficeName());
            // The wait number is converted to text and then parsed back. A value that is not an
            // integer string therefore throws NumberFormatException, and the row is not bound.
            int caina = Integer.parseInt(""+data.getWaitNumber());
            // A count of zero or below clears the number and shows the called text. A count of one
            // is shown in orange, and two or more in the theme color. The first branch does not
            // reset the count's color, but the number is empty there.
            if(caina < 1){
                label3.setText("");
                label2.setText("已叫号");
            }else if(caina == 1){
                label3.setText(""+caina);
                label3.setTextColor(Color.parseColor("#ff6200"));
                label2.setText("人");
            } else {
                label3.setText(""+caina);
                label3.setTextColor(context.getResources().getColor(R.color.theme_color));
                label2.setText("人");
            }
        }
    }
}
