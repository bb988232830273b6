/*
 * Renders a list of ApplyStep items as a vertical step timeline in a ListView. getView reuses rows
 * through a Holder kept in the view's tag, and the AFW injector fills the Holder's fields from
 * their annotated ids. setData then styles each row from its position, the total count and the
 * item's step number. Comparing each item's step with the row position marks the row as the
 * current step, a row before it, or a row after it.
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
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.ApplyStep;

import java.util.List;

public class ApplyOutHospitalAdapter extends ListAdapter<ApplyStep> {
    /**
     * @param context   Context
     * @param mData list
     */
    public ApplyOutHospitalAdapter(Context context, List<ApplyStep> mData) {
        super(context, mData);

    }

    /**
     * When the ListView offers a convertView it is reused, so the layout is inflated once per
     * visible row. The Holder lives in the view's tag, so a recycled view always carries the
     * Holder that was created for it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setData(getItem(position), position, getCount());
        return convertView;
    }

    class Holder {
        @AFWInjectView(id = R.id.current_view)
        View currentView;
        @AFWInjectView(id = R.id.d_v_1)
        View dV1;
        @AFWInjectView(id = R.id.d_v_2)
        View dV2;
        @AFWInjectView(id = R.id.current_img)
        ImageView currentImg;
        @AFWInjectView(id = R.id.status_txt)
        TextView statusTxt;
        @AFWInjectView(id = R.id.time_txt)
        TextView timeTxt;

        public Holder(View convertView) {
            AFWInjector.getInstance().injectView(this, convertView);
        }

        /**
         * Every call first makes both connector views visible and hides both markers, because a
         * recycled row can still carry another position's state. The first row hides dV1 and the
         * last row hides dV2, so the line stops at the ends. With step 2: row 2 shows currentImg
         * in the first color; rows 0 and 1 show currentView in the second color; rows 3 and later
         * show currentView in the third color.
         */
        public void setData(ApplyStep obj, int position, int count) {
            dV1.setVisibility(View.VISIBLE);
            dV2.setVisibility(View.VISIBLE);

            currentImg.setVisibility(View.INVISIBLE);
            currentView.setVisibility(View.INVISIBLE);
            if (position == 0) {
                dV1.setVisibility(View.INVISIBLE);
            } else if (position == count - 1) {
                dV2.setVisibility(View.INVISIBLE);
            }
            if (obj.getStep() == position) {
                currentImg.setVisibility(View.VISIBLE);
                statusTxt.setTextColor(Color.parseColor("#f6603b"));
            } else if (obj.getStep() > position) {
                currentView.setVisibility(View.VISIBLE);
                statusTxt.setTextColor(Color.parseColor("#333333"));
            } else {
                currentView.setVisibility(View.VISIBLE);
                statusTxt.setTextColor(Color.parseColor("#959595"));
            }
            // Appending an empty string turns a null name or time into the text "null" rather than
            // passing null to setText.
            statusTxt.setText(obj.getName() + "");
            timeTxt.setText(obj.getTime() + "");
        }
    }
}
