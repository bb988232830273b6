/*
 * Shows one visit guide passed under the key "attendanceGuide": its title, its remark with spaces
 * removed, and an optional image loaded from a network address. When the extra is missing, the
 * method returns right after setting up the header, so the layout's default views remain. When the
 * guide has no image, the whole image area is hidden.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AttendanceGuide;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 就诊流程(门诊指南/住院指南)
 */
public class AttGuideDetailActivity extends BaseActivity {

    private AttendanceGuide attendanceGuide;

    /**
     * 标题
     */
    @AFWInjectView(id = R.id.tv_title)
    private TextView tvTitle = null;

    @AFWInjectView(id = R.id.image_layout)
    private LinearLayout imageLayout;

    /**
     * 简介
     */
    @AFWInjectView(id = R.id.intro_info_tv)
    private TextView introInfoTv = null;

    /**
     * 详情图片
     */
    @AFWInjectView(id = R.id.iv_detail)
    private ImageView ivDetail = null;

    @Override
    protected void initView() {

        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context, "就诊流程", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));

        attendanceGuide = (AttendanceGuide) getIntent().getSerializableExtra("attendanceGuide");

        // Returning here skips filling the views and leaves their layout defaults.
        if(attendanceGuide == null) {
            return;
        }

        tvTitle.setText(attendanceGuide.getTitle() + "");
        if (!CharacterUtil.isNullOrEmpty(attendanceGuide.getRemark())) {
            // Removes every ordinary space (U+0020) only, so "a b c" becomes "abc"; tabs and other
            // whitespace remain.
            introInfoTv.setText(attendanceGuide.getRemark().replace(" ", ""));
        } else {
            introInfoTv.setText("");
        }

        // Caps the image at the screen width minus 30dp, e.g. 1080px at density 3 gives 1080 − 90
        // = 990px; adjustViewBounds keeps the aspect ratio when the image is scaled.
        ivDetail.setMaxWidth(DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context, 30));
        ivDetail.setAdjustViewBounds(true);

        if (!CharacterUtil.isNullOrEmpty(attendanceGuide.getImage())) {
            // R.drawable.blank is used both while loading and when loading fails.
            NetImageUtils.loadImage(context, ivDetail, attendanceGuide.getImage(), R.drawable.blank, R.drawable.blank);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }
}
