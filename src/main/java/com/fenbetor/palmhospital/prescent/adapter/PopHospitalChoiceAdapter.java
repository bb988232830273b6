/*
 * Feeds a Gallery of hospitals, each row showing a name and a network-loaded icon. Each row's
 * width is fixed at a fraction of the display width. The row at slidePosition is drawn at full
 * size and every other row is scaled to 80 percent. That scale is applied only in setData, so a
 * new slidePosition shows only once the rows are bound again.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.NetImageUtils;

import java.util.List;

public class PopHospitalChoiceAdapter extends ListAdapter<Hospital> {


    /**
     * The default of 0 draws the first item at full size.
     */
    private int slidePosition = 0;

    public PopHospitalChoiceAdapter(Context context, List<Hospital> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_gallery_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(position, getItem(position));
        return convertView;
    }

    /**
     * This only stores the value; it does not refresh any rows. The caller needs the rows rebound,
     * for example through notifyDataSetChanged, before the scale changes on screen.
     */
    public void setSlidePosition(int slidePosition) {
        this.slidePosition = slidePosition;
    }

    class Holder {
        @AFWInjectView(id = R.id.imageView)
        private ImageView imageView;
        @AFWInjectView(id = R.id.txtHospital)
        private TextView txtView;

        private View view;

        public Holder(View view) {

            this.view = view;
            AFWInjector.getInstance().injectView(this, view);
            // The width is the x of DensityUtil.getDisplayPoint divided by 3.8 and cut to an int.
            // For example, x = 1080 gives 284.2, which becomes 284.
            Gallery.LayoutParams params = new Gallery.LayoutParams((int) (DensityUtil.getDisplayPoint(context).x / 3.8f),
                    Gallery.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
        }


        public void setData(int position, Hospital item) {
            txtView.setText(item.getHospitalName());
            // The default hospital drawable is passed for both fallback arguments of loadImage.
            NetImageUtils.loadImage(context, imageView, item.getIconUrl(), R.drawable.syshospital_default, R.drawable.syshospital_default);

            // Both scale axes are set in each branch, so a recycled row drops its earlier scale.
            if (slidePosition == position) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            } else {
                view.setScaleX(0.8f);
                view.setScaleY(0.8f);
            }
        }
    }
}
