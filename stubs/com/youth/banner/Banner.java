/*
 * Stand-in for Youth Banner 1.x com.youth.banner.Banner (not served by any registry).
 * A FrameLayout with one ImageView per image (filled through the ImageLoader) and a "1/N" indicator;
 * start() shows the first image and then turns to the next one every delay time while on screen.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图。
 */
public class Banner extends FrameLayout {

    private final List<ImageView> mImageViews = new ArrayList<>();
    private final TextView mIndicator;
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mDelayTime = 2000;
    private int mCurrent;
    private boolean mStarted;
    private boolean mAttached;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                show((mCurrent + 1) % mImageViews.size());
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mIndicator.setPadding(padding, padding / 2, padding, padding / 2);
        mIndicator.setVisibility(GONE);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * 指示器位置：{@link BannerConfig#RIGHT} 靠右，其他居中。
     */
    public Banner setIndicatorGravity(int type) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // Only BannerConfig.RIGHT moves the indicator here, and any other value centres it. Youth
        // Banner also puts it on the left for BannerConfig.LEFT.
        params.gravity = Gravity.BOTTOM | (type == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** 图片列表（交给ImageLoader的path） */
    public Banner setImages(List<?> imageUrls) {
        mImages = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    /** 轮播间隔（毫秒） */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /**
     * 按设置生成图片并显示第一张，多于一张时开始轮播。
     */
    public Banner start() {
        removeCallbacks(mTurnTask);
        for (ImageView imageView : mImageViews) {
            removeView(imageView);
        }
        mImageViews.clear();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
            }
            mImageViews.add(imageView);
            addView(imageView, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStarted = true;
        show(0);
        scheduleTurn();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        removeCallbacks(mTurnTask);
        if (mStarted && mImageViews.size() > 1 && mAttached) {
            postDelayed(mTurnTask, mDelayTime);
        }
    }

    /**
     * Pages change only by the timer, by toggling visibility, with no swipe or slide animation.
     * Youth Banner pages through a ViewPager instead.
     */
    private void show(int position) {
        mCurrent = position;
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        mIndicator.setVisibility(mImageViews.size() > 1 ? VISIBLE : GONE);
        // The indicator is always this "1/N" text. Youth Banner's default style draws circle dots.
        mIndicator.setText((position + 1) + "/" + mImageViews.size());
    }
}
