/*
 * Renders health examination reports as a timeline list. Rows that carry a year become year
 * headers, the other rows become report entries placed left or right by the year group they fall
 * in, and one footer row follows the data. getItemViewType picks one of four row types for each
 * position. getView then inflates or reuses the matching layout and holder, and a tap on an entry
 * opens the detail screen for that report's number. The field preIsLeft is scratch state that is
 * rewritten on every type lookup of an entry row.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthExaminationReport;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthExaminationAdapter extends ListAdapter<HealthExaminationReport> {
    public HealthExaminationAdapter(Context context, List<HealthExaminationReport> data) {
        super(context, data);
    }

    /**
     * Side flag used only inside getItemViewType. It is reset to true before each count, so its
     * value between calls means nothing.
     */
    private Boolean preIsLeft = true;

    @Override
    public int getCount() {
        // One position more than the data, so the last position shows the footer layout, which has
        // no report behind it.
        return mData.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HealthExaminationReport bean = null;
        ViewHolderItemL holderItemL = null;
        ViewHolderItemR holderItemR = null;
        ViewHolderTitle holderTitle = null;
        // The footer position lies past the end of mData, so bean stays null there, and the footer
        // branches never read it.
        if (position < mData.size()) {
            bean = mData.get(position);
        }

        // getViewTypeCount reports all four types, so a recycled view comes back only for a
        // position of the same type, and the tag casts in the else branch match the holder built
        // here.
        if (null == convertView) {
            switch (type) {
                case TYPE_TITLE:
                    holderTitle = new ViewHolderTitle();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.health_examination_item_year, null);
                    holderTitle.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
                    convertView.setTag(holderTitle);
                    break;
                case TYPE_ITEM_LEFT:
                    holderItemL = new ViewHolderItemL();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.health_examination_item_left, null);
                    holderItemL.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderItemL.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
                    holderItemL.iv_loading = (ImageView) convertView.findViewById(R.id.iv_loading);
                    holderItemL.iv_making = (ImageView) convertView.findViewById(R.id.iv_making);
                    holderItemL.rlyt_main = (RelativeLayout) convertView.findViewById(R.id.rlyt_main);
                    // The container's tag holds the row position. It is rewritten on reuse below
                    // so it follows the position now shown.
                    holderItemL.rlyt_main.setTag(Integer.valueOf(position));
                    convertView.setTag(holderItemL);
                    break;
                case TYPE_ITEM_RIGHT:
                    holderItemR = new ViewHolderItemR();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.health_examination_item_right, null);
                    holderItemR.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderItemR.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
                    holderItemR.iv_loading = (ImageView) convertView.findViewById(R.id.iv_loading);
                    holderItemR.iv_making = (ImageView) convertView.findViewById(R.id.iv_making);
                    holderItemR.rlyt_main = (RelativeLayout) convertView.findViewById(R.id.rlyt_main);
                    holderItemR.rlyt_main.setTag(Integer.valueOf(position));
                    convertView.setTag(holderItemR);
                    break;
                case TYPE_ITEM_LAST:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.health_examination_item_last, null);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_TITLE:
                    holderTitle = (ViewHolderTitle) convertView.getTag();
                    break;
                case TYPE_ITEM_LEFT:
                    holderItemL = (ViewHolderItemL) convertView.getTag();
                    holderItemL.rlyt_main.setTag(Integer.valueOf(position));
                    break;
                case TYPE_ITEM_RIGHT:
                    holderItemR = (ViewHolderItemR) convertView.getTag();
                    holderItemR.rlyt_main.setTag(Integer.valueOf(position));
                    break;
                case TYPE_ITEM_LAST:
                    break;
            }
        }
        // Binding runs after both creation and reuse, so every visible field is set again for the
        // current report.
        switch (type) {
            case TYPE_TITLE:
                holderTitle.tv_year.setText("" + bean.getYear());
                break;
            case TYPE_ITEM_LEFT:
                // The report number is copied into a final local so that the click listener,
                // replaced on every bind, opens the report now shown.
                final String reportNo = bean.getReportNo();
                holderItemL.rlyt_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("reportNo", reportNo);
                        // The number goes to HealthExaminationDetailActivity under the "reportNo"
                        // key through IntentUtil. The context is cast to Activity, so the adapter
                        // needs an Activity context.
                        IntentUtil.startActivity((Activity) context, HealthExaminationDetailActivity.class, data);
                    }
                });
                // A progress of exactly 100 hides both status images, and any other value shows
                // them. INVISIBLE keeps their space, so the row layout does not shift.
                if (Integer.valueOf(bean.getProgress()) == 100) {
                    holderItemL.iv_making.setVisibility(View.INVISIBLE);
                    holderItemL.iv_loading.setVisibility(View.INVISIBLE);
                } else {
                    holderItemL.iv_making.setVisibility(View.VISIBLE);
                    holderItemL.iv_loading.setVisibility(View.VISIBLE);
                }
                // Keeps the first ten characters of the registration date and swaps dashes for
                // dots, so "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD". The string must be at least
                // ten characters long.
                holderItemL.tv_date.setText("" + bean.getRegDate().substring(0, 10).replaceAll("-", "."));
                holderItemL.tv_no.setText("体检号" + bean.getReportNo());
                break;
            case TYPE_ITEM_RIGHT:
                // Same binding as the left entry, applied to the right-side holder.
                final String reportNoR = bean.getReportNo();
                holderItemR.rlyt_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("reportNo", reportNoR);
                        IntentUtil.startActivity((Activity) context, HealthExaminationDetailActivity.class, data);
                    }
                });
                if (Integer.valueOf(bean.getProgress()) == 100) {
                    holderItemR.iv_making.setVisibility(View.INVISIBLE);
                    holderItemR.iv_loading.setVisibility(View.INVISIBLE);
                } else {
                    holderItemR.iv_making.setVisibility(View.VISIBLE);
                    holderItemR.iv_loading.setVisibility(View.VISIBLE);
                }
                holderItemR.tv_date.setText("" + bean.getRegDate().substring(0, 10).replaceAll("-", "."));
                holderItemR.tv_no.setText("体检号" + bean.getReportNo());
                break;
            case TYPE_ITEM_LAST:
                break;
        }

        return convertView;
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM_LEFT = 1;
    private static final int TYPE_ITEM_RIGHT = 2;
    private static final int TYPE_ITEM_LAST = 3;

    @Override
    public int getItemViewType(int position) {
        int typeCount = getCount();
        int type = 0;
        // The footer is checked first because getItem has no element at the last position.
        if (position == typeCount - 1) {
            type = TYPE_ITEM_LAST;
        } else if (getItem(position).getYear() != null) {
            type = TYPE_TITLE;
        } else {
            // Counts the year headers before this position and flips the side at each one: no
            // headers gives left, one gives right, two gives left again. With [year, a, b, year,
            // c], a and b see one header and go right, while c sees two and goes left. The scan
            // costs time in proportion to the position.
            preIsLeft = true;
            for (int i = 0; i < position; i++) {
                if (getItem(i).getYear() != null) {
                    preIsLeft = !preIsLeft;
                }
            }
            type = preIsLeft ? TYPE_ITEM_LEFT : TYPE_ITEM_RIGHT;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four type constants, 0 to 3, since the list keeps a separate recycle pool
        // for each type.
        return 4;
    }

    /**
     * Holder for left-side entries, kept in the row's tag so findViewById runs only once per
     * inflated view.
     */
    class ViewHolderItemL {
        public RelativeLayout rlyt_main;
        public TextView tv_date;
        public TextView tv_no;
        public ImageView iv_loading;
        public ImageView iv_making;
    }

    class ViewHolderItemR {
        public RelativeLayout rlyt_main;
        public TextView tv_date;
        public TextView tv_no;
        public ImageView iv_loading;
        public ImageView iv_making;
    }

    class ViewHolderTitle {
        public TextView tv_year;
    }
}
