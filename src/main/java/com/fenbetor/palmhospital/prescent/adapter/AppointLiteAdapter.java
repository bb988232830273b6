/*
 * Builds rows from four parallel sources. The adapter's string list gives the detail text. The
 * approachArray, mainIvArray and toRightIvArray passed to the constructor give the titles and two
 * images. getView reuses rows through a Holder kept in the view's tag, which the AFW injector
 * fills. setData reads all four sources at the row's position.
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

import java.util.List;

public class AppointLiteAdapter extends ListAdapter<String> {
    /**
     * Each array needs at least as many entries as the list. setData reads each one at the row
     * position, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private String[] approachArray;
    private int[] toRightIvArray, mainIvArray;

    /**
     * @param context Context
     * @param mData   list
     */
    public AppointLiteAdapter(Context context, List<String> mData, String[] approachArray, int[] mainIvArray, int[] toRightIvArray) {
        super(context, mData);
        this.approachArray = approachArray;
        this.toRightIvArray = toRightIvArray;
        this.mainIvArray = mainIvArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appoint_lite_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    class Holder {
        @AFWInjectView(id = R.id.iv_main)
        private ImageView ivMain;
        @AFWInjectView(id = R.id.iv_to_reg)
        private ImageView ivToReg;
        @AFWInjectView(id = R.id.tv_reg)
        private TextView tvReg;
        @AFWInjectView(id = R.id.tv_reg_detail)
        private TextView tvRegDetail;

        private Holder(View convertView) {
            AFWInjector.getInstance().injectView(this, convertView);
        }

        public void setData(int position) {
            // The title and detail come from the array and the list at the same index. Both images
            // are set as backgrounds, not image sources, from the resource ids at that index.
            tvReg.setText(approachArray[position]);
            tvRegDetail.setText(mData.get(position) + "");
            ivMain.setBackgroundResource(mainIvArray[position]);
            ivToReg.setBackgroundResource(toRightIvArray[position]);
        }
    }
}
