/*
 * Feeds ad images to a ViewPager as a very long page range so swiping seems endless, advances
 * pages on a timer, and keeps a row of dot indicators in step. setList copies the ads, rebuilds
 * the dots, jumps to the middle of the range and starts the timer. Page positions map back to ads
 * by position modulo the ad count. When registered as the pager's page-change listener, it also
 * updates the dots on each page change and pauses the timer during manual drags.
 */
package com.fenbetor.palmhospital.prescent.custom.banner;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenbetor.palmhospital.bean.HospitalAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页循环广告图：无限循环翻页、自动轮播、底部圆点指示
 */
public class LoopViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final int LOOP_DELAY = 5000;

    /**
     * 循环时的页数倍数，起始页放在中间以便向两边翻
     */
    private static final int LOOP_MULTIPLE = 1000;

    private static final String ASSETS_PREFIX = "assets://";

    private ViewPager viewPager;

    private LinearLayout indicators;

    private List<HospitalAd> mList = new ArrayList<>();

    /**
     * Bound to the main looper so the timer's page changes run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Records whether auto-play is wanted, so the end of a drag restarts the timer only if stop
     * has not been called.
     */
    private boolean started = false;

    private Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // With one ad or none, the runnable stops rescheduling itself.
            if (mList.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, LOOP_DELAY);
            }
        }
    };

    /**
     * @param viewPager  广告翻页控件
     * @param indicators 圆点指示器容器
     */
    public LoopViewPagerAdapter(ViewPager viewPager, LinearLayout indicators) {
        this.viewPager = viewPager;
        this.indicators = indicators;
    }

    /**
     * 设置广告列表并开始轮播
     */
    public void setList(List<HospitalAd> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        initIndicators();
        notifyDataSetChanged();
        if (mList.size() > 1) {
            // Starts in the middle, leaving size*500 pages in each direction. Because that start
            // is a multiple of the size, it always maps to ad 0; with 4 ads, page 2000 gives 2000
            // % 4 = 0.
            viewPager.setCurrentItem(mList.size() * LOOP_MULTIPLE / 2, false);
        }
        // Marks the dot for the page now shown, whether or not a jump happened above.
        updateIndicators(viewPager.getCurrentItem());
        start();
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        started = true;
        // Any pending run is removed first, so repeated start calls never stack timers.
        handler.removeCallbacks(loopRunnable);
        if (mList.size() > 1) {
            handler.postDelayed(loopRunnable, LOOP_DELAY);
        }
    }

    /**
     * 停止自动轮播
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(loopRunnable);
    }

    @Override
    public int getCount() {
        // One ad gives a single page with no looping, and two or more give size*1000 pages.
        return mList.size() > 1 ? mList.size() * LOOP_MULTIPLE : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Maps the page to an ad by remainder: page 2005 with 4 ads shows ad 1.
        String url = mList.get(position % mList.size()).getUrl();
        // URLs with the prefix are rewritten to the Android asset file path before Glide loads
        // them.
        if (url != null && url.startsWith(ASSETS_PREFIX)) {
            url = "file:///android_asset/" + url.substring(ASSETS_PREFIX.length());
        }
        Glide.with(container.getContext()).load(url).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 手动拖动时暂停轮播，停下后继续
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(loopRunnable);
        } else if (state == ViewPager.SCROLL_STATE_IDLE && started) {
            // Restarting schedules a full delay from the moment the drag settles.
            start();
        }
    }

    private void initIndicators() {
        indicators.removeAllViews();
        // One ad or none shows no dots; updateIndicators then has no children to color.
        if (mList.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < mList.size(); i++) {
            View dot = new View(indicators.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half-dot margins on each side leave a full dot's width between neighbours, so 6dp
            // dots sit 6dp apart.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicators.addView(dot, params);
        }
    }

    private void updateIndicators(int position) {
        if (mList.isEmpty()) {
            return;
        }
        // Reduces the page position to an ad index, the same way instantiateItem does.
        int selected = position % mList.size();
        for (int i = 0; i < indicators.getChildCount(); i++) {
            // A new oval drawable is built for every dot on each update. The selected dot gets
            // white and the rest get the second color.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicators.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                indicators.getResources().getDisplayMetrics());
    }
}
