/*
 * Shows a department's introduction text under a banner image, both taken from the launching
 * intent's extras "intro" and "picUrl".
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class DepartmentIntroContentActivity extends BaseActivity{
    @BindView(R.id.department_info_tv)
    public TextView         departmentInfoTv;
    @BindView(R.id.iv_head)
    public ImageView        headIv;

    @Override
    protected String setTitle() {
        return "科室介绍";
    }

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        String intro = getIntent().getStringExtra("intro");
        String url = getIntent().getStringExtra("picUrl");
        // Concatenating with an empty string turns a missing intro into the text null instead of
        // throwing, and replace then strips every space character.
        departmentInfoTv.setText(("" + intro).replace(" ",""));
        NetImageUtils.loadImage(context, headIv,url,R.drawable.department_top_banner,R.drawable.department_top_banner);
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }
}
