/*
 * Shows a list of Report objects as rows of a single-text layout, each labeled with the report's
 * project name. getView reuses recycled rows and keeps a Holder in the row's tag. It attaches a
 * touch listener that passes the whole list and the row position to itemClick, which is empty here
 * so that subclasses can override it.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Report;

import java.util.List;

public class ReportSelectAdapter extends ListAdapter<Report> {
    public ReportSelectAdapter(Context context, List<Report> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        // Inflating only when no recycled view exists keeps the tag set; any recycled convertView
        // is assumed to carry a Holder from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.listview_item_simple_right_icon_text, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        // The listener is replaced on every call so that a recycled row reports its current
        // position, not the position it was first created for.
        convertView.setOnTouchListener(new OnTouchListenerImp(convertView, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                itemClick(mData,position);
            }
        }));
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }


    class Holder {
        TextView labelTxt;
        public Holder(View view) {
            labelTxt = (TextView) view.findViewById(R.id.text1);
        }

        public void setData(Report report) {
            // Concatenating with "" turns a null project name into the text "null" rather than
            // passing null to setText.
            labelTxt.setText("" + report.getProjectName());
        }
    }

    /**
     * Empty hook invoked on each row touch; override it to react to a selection.
     */
    public void itemClick(List<Report> list , int position){

    }
}
