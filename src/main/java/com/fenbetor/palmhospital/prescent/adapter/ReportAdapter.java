/*
 * Fills a month calendar grid with DateGrid cells that hold reports. Each Holder sizes its
 * inflated cell into a square one seventh of the screen width and keeps references to its views.
 * setData shows the day number and shows a marker when the day has reports. Days inside the month
 * get dark text and days outside it get grey text.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;

import java.util.List;

public class ReportAdapter extends ListAdapter<DateGrid<Report>> {
    public ReportAdapter(Context context, List<DateGrid<Report>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_date_grid_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {

        TextView dayTxt;

        ImageView tipmg;


        public Holder(View convertView) {
            // For a 1080 px wide screen at density 3, 6 dp is 18 px, and (1080 - 18) / 7 gives 151
            // px per cell. Integer division drops the remainder.
            int width = (DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context, 6.0F)) / 7;
            // The layout params exist here because getView inflates with the parent and
            // attachToRoot set to false, which gives the root view params generated by that
            // parent.
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            convertView.setLayoutParams(layoutParams);

            dayTxt = (TextView) convertView.findViewById(R.id.day_txt);
            tipmg = (ImageView) convertView.findViewById(R.id.tip_img);
        }

        public void setData(DateGrid grid) {
            dayTxt.setText(grid.getDay());
            // A null report list and an empty one both count as no reports.
            if (grid.getData()!=null && !grid.getData().isEmpty()) {
                tipmg.setVisibility(View.VISIBLE);
            } else {
                tipmg.setVisibility(View.GONE);
            }
            if (grid.isThisMonth()) {
                dayTxt.setTextColor(Color.parseColor("#333333"));
            } else {
                dayTxt.setTextColor(Color.parseColor("#bcbcbc"));
            }
        }
    }
}
