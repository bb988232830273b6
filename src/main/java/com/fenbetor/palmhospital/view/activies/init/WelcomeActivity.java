/*
 * Shows a swipeable carousel of the four bundled images in imageList, then on a tap of the last
 * page runs an update check, loads the hospital list and, only when both callbacks report true,
 * sets up custom colors and goes home. The pager adapter reads imageList for both its page count
 * and its image resources, so adding a drawable there adds a page. The canTouch flag is shared
 * between the adapter and the tap handler so that a second tap cannot start the chain while a
 * request is pending.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.api.UpdateApi;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;
import com.fenbetor.palmhospital.prescent.operator.IndexPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity
{
    /**
     * 进度条
     */
    @AFWInjectView(id = R.id.progressBar)
    private ProgressBar progressBar = null;
    /**
     * viewPager
     */
    @AFWInjectView(id = R.id.view_pager)
    private ViewPager view_pager;
    
    /**
     * 检查点击
     */
    private boolean canTouch = true;

    /**
     * 图片列表
     */
    private Integer[] imageList=new Integer[]{R.drawable.wel1,R.drawable.wel2,R.drawable.wel3,R.drawable.wel4};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate so the value is already in place when the base class's
    	// creation code runs.
    	needCJ = false;
    	super.onCreate(savedInstanceState);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView()
    {
    	// The body is switched to the content view before the adapter is set, so the pager is
    	// visible when its first pages are built.
    	showBodyView(BodyView.CONTENT_VIEW);
        view_pager.setAdapter(new SamplePagerAdapter());
    }


    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With the four images this gives positions 0 to 3.
            return imageList.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for every instantiation; the ViewPager drops off-screen
            // pages through destroyItem, so the last page and its click listener can be rebuilt
            // several times.
            ImageView photoView = new ImageView(context);

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
            DensityUtil.getDisplayPoint(context);
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            NetImageUtils.loadImage(context, photoView, "drawable://" + imageList[position], imageList[position],imageList[position]);
            // This runs on every page instantiation, not just once per screen.
            requestPermissions();
            // Only the final page, position 3 with four images, gets the tap handler.
            if(position == imageList.length-1){
                // Re-armed whenever the last page is rebuilt, so a fresh page view always accepts
                // its first tap.
                canTouch = true;
            	photoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        if(canTouch){
                            // Cleared before the asynchronous calls start, so repeated taps while
                            // the dialog is up are ignored.
                            canTouch = false;
                            showLoadDialog();
                            /**
                             * 检查更新
                             */
                            UpdateApi.check(context, new CallBackInterface<Boolean>() {
                                @Override
                                public void callBack(Boolean is_callback) {
                                	if(is_callback){
                                		// The hospital list is requested only after the update
                                		// check has reported true.
                                		IndexPageOperator.getHospitalList(context, new CallBackInterface<Boolean>() {
                                			
                                			@Override
                                			public void callBack(Boolean is_callback) {
                                				if(is_callback){
                                                    // On success the dialog is hidden, colors are set up
                                                    // and then the home screen opens; canTouch stays
                                                    // false.
                                                    hideLoadDialog();
                                                    // 初始化定制颜色
                                                    ColorManager.getInstance().init();
                                                    // 跳转主页
                                                    HomeUtils.goHome(context);
                                				} else {
                                                    hideLoadDialog();
                                                    // Re-enabled only on this failure path so the user
                                                    // can tap again to retry.
                                                    canTouch = true;
                                				}
                                			}
                                		});
                                	} else {
                                        // canTouch stays false here, so further taps on this page
                                        // view do nothing until the page is rebuilt.
                                        hideLoadDialog();
                                    }
                                }
                            },false,false);
                        }
					}
				});
            }

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so plain identity is the
            // match.
            return view == object;
        }
    }

}
