/*
 * Shows one notice. It reads an AttendanceGuide passed under the key "attendanceGuide" and hands
 * it to OtherPageOperator.getAnnounceDetail. The callback ignores its Boolean argument and reads
 * the title and content back from that same object.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AttendanceGuide;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class AnnounceDetailActivity extends BaseActivity {

    private AttendanceGuide attendanceGuide;

    /**
     * 标题
     */
    @AFWInjectView(id = R.id.tv_title)
    private TextView tvTitle = null;

    /**
     * 简介
     */
    @AFWInjectView(id = R.id.intro_info_tv)
    private TextView introInfoTv = null;

    @Override
    protected void initView() {

        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context, "注意事项", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));

        // The extra is passed straight to the operator with no null check, so the launching Intent
        // must supply it.
        attendanceGuide = (AttendanceGuide) getIntent().getSerializableExtra("attendanceGuide");

        OtherPageOperator.getAnnounceDetail(context, attendanceGuide, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean data) {
                tvTitle.setText(attendanceGuide.getTitle() + "");
                // Content is written only when non-empty; otherwise the layout's own text for that
                // view stays.
                if(!CharacterUtil.isNullOrEmpty(attendanceGuide.getContent())){
                    introInfoTv.setText(attendanceGuide.getContent() + "");
                }
            }
        });
    }
}
