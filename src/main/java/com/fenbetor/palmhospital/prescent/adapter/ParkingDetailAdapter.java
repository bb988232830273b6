/*
 * Shows parking areas with a name, an approximate total of spaces and the remaining spaces. Rows
 * are recycled through a Holder whose fields are filled by AFWInjector. Each bind sets both the
 * text and the colour of the remaining label, so a reused row does not keep another item's state.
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
import com.fenbetor.palmhospital.bean.ParkDetail;

import java.util.List;

public class ParkingDetailAdapter extends ListAdapter<ParkDetail> {

    public ParkingDetailAdapter(Context context, List<ParkDetail> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parking_detail_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        @AFWInjectView(id = R.id.tv_name)
        public TextView tv_name;
        @AFWInjectView(id = R.id.tv_total)
        public TextView tv_total;
        @AFWInjectView(id = R.id.tv_remain)
        public TextView tv_remain;


        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
        }


        public void setData(ParkDetail item) {
            tv_name.setText(""+item.getParkName());
            // The total is placed between a fixed prefix and a unit suffix.
            tv_total.setText("车位约："+item.getAll()+"个");
            // The comparison uses the value's string form, so it works whether getSurplus returns
            // a number or text. Zero shows the full-lot text in a fixed colour. Any other value
            // shows the count in the theme colour.
            if("0".equals(""+item.getSurplus())){
                tv_remain.setText("剩余车位：已满");
                tv_remain.setTextColor(Color.parseColor("#FF6600"));
            }else{
                tv_remain.setText("剩余车位："+item.getSurplus()+"个");
                // context is the enclosing adapter's field, which the inner Holder can reach.
                tv_remain.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
        }
    }
}
