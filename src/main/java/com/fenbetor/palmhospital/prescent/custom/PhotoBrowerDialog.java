/*
 * Shows a full-screen dialog that pages through a list of images given as strings, with zoomable
 * views and a "current/total" counter. The constructor copies the list, inflates the layout,
 * attaches the adapter and page listener, jumps to the requested index, stretches the window to
 * the screen and shows itself, so creating it displays it. Each page loads its image through
 * NetImageUtils, and tapping a photo dismisses the dialog.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看
 */
public class PhotoBrowerDialog extends Dialog {
    private ViewPager viewPager;
    private MyViewPagerAdapter mAdapter;
    private TextView indexTxt;
    /**
     * The dialog's own copy of the caller's list, so later changes to that list do not affect the
     * pager.
     */
    private List<String> imageList = new ArrayList<>();

    public PhotoBrowerDialog(final BaseActivity context, List<String> imageList, int index) {
        super(context, R.style.TransparentMyDialog);
        this.imageList.addAll(imageList);
        View view = LayoutInflater.from(context).inflate(R.layout.photo_brower_view, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        indexTxt = (TextView) view.findViewById(R.id.index_txt);
        // The counter is 1-based: index 0 in a list of 5 shows "1/5".
        indexTxt.setText((index + 1) + "/" + this.imageList.size());
        mAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same 1-based form.
                indexTxt.setText((position + 1) + "/" + PhotoBrowerDialog.this.imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the starting page without a scroll animation.
        viewPager.setCurrentItem(index, false);
        setContentView(view);
        // The window size is set after setContentView so the dialog fills the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // The constructor shows the dialog itself; callers need not call show().
        show();
    }

    class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Zoom is capped at a scale of 3.
            photoView.setMaxScale(3f);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    PhotoBrowerDialog.this.dismiss();
                }
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each image uses the blank drawable both as the placeholder and as the failure image.
            NetImageUtils.loadImage(getContext(), photoView, imageList.get(position), R.drawable.blank, R.drawable.blank);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the PhotoView it
            // added.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes notifyDataSetChanged() rebuild every page rather than
            // keep existing ones.
            return POSITION_NONE;
        }
    }
}
