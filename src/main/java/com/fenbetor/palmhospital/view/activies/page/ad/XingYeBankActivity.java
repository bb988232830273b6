/*
 * Shows one advertisement screen: a titled header bar whose callback calls onBackPressed, then a
 * content area filled by a single image.
 */
package com.fenbetor.palmhospital.view.activies.page.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 兴业银行广告页
 *
 */
public class XingYeBankActivity extends BaseActivity {
    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
    	// 添加导航栏
        HeaderViewBar headerViewBar = new HeaderViewBar(context, "兴业银行", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
            	// Behaves like the system back key.
            	onBackPressed();
            }
        }, null);
        addHeader(headerViewBar);

        // 设置主视图
        showBodyView(BodyView.CONTENT_VIEW);

        // 添加显示广告图
        ImageView img = new ImageView(context);
        // Match-parent on both axes lets the image cover the whole content area.
        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY scales each axis independently, so the picture fills the view but distorts if its
        // aspect ratio differs.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(R.drawable.xingyebank);
        addContentView(img);
    }
}
