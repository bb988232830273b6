/*
 * Fills a grid with square, centre-cropped thumbnails on a black background. getView creates a
 * SquareImageView the first time, and on every bind asks NetImageUtils to load the item's url into
 * it.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.bean.ReportMedicalPhoto;

import java.util.List;

/**
 * 影像图片宫格：方形缩略图
 */
public class MedicalImagePhotoAdapter extends ListAdapter<ReportMedicalPhoto> {

    public MedicalImagePhotoAdapter(Context context, List<ReportMedicalPhoto> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SquareImageView(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        ImageView imageView = (ImageView) convertView;
        // The load is started on every bind, including for reused views, always with the current
        // position's url.
        NetImageUtils.loadImage(context, imageView, getItem(position).getUrl());
        return convertView;
    }

    /**
     * 高度等于宽度的图片
     */
    static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec for both dimensions makes the measured height equal the
            // width, so a 300 px column gives a 300x300 cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
