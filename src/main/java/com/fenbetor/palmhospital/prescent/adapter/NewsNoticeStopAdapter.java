/*
 * Shows a list of HospitalNewStop entries, each row giving a date with a type, a doctor name and a
 * department name. getView inflates a row only when no recycled view is passed in and stores a
 * Holder in that view's tag. It then always rebinds the holder to the item at the requested
 * position, so a reused row never keeps an earlier item's text.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalNewStop;

import java.util.List;

public class NewsNoticeStopAdapter extends ListAdapter<HospitalNewStop> {

    public NewsNoticeStopAdapter(Context context, List<HospitalNewStop> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with attachToRoot false because the ListView adds the returned view
        // to the parent itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_notice_stop_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        @AFWInjectView(id = R.id.stop_time)
        TextView stop_time = null;
        @AFWInjectView(id = R.id.stop_name)
        TextView stop_name = null;
        @AFWInjectView(id = R.id.stop_subject)
        TextView stop_subject = null;
        @AFWInjectView(id = R.id.stop_headpic)
        ImageView stop_headpic = null;

        /**
         * AFWInjector fills each annotated field with the view whose id its annotation names. This
         * must run before setData touches those fields.
         */
        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
        }

        public void setData(HospitalNewStop hospitalNewStop) {
            // The date and type are joined by one space. Concatenation turns a null part into the
            // text null rather than throwing.
            stop_time.setText(hospitalNewStop.getStopdate()+" "+hospitalNewStop.getStoptype());
            stop_name.setText("" + hospitalNewStop.getDoctorname());
            stop_subject.setText("" + hospitalNewStop.getDepartmentname());
        }
    }
}
