/*
 * Shows agreement web content by reusing WebContentActivity and, once the parent has created the
 * screen, runs addButtonView. Callers such as PrivacyAgreementLayout start it with a map holding
 * "title" and "url".
 */
package com.fenbetor.palmhospital.view.activies.page;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;

/*
 *  隐私协议
 */
public class PrivacyAgreementActivity extends WebContentActivity {
    private final String SHARE_KEY_PRIVACY_VERSION = "share_key_privacy_version";
    private final String SHARE_KEY_PRIVACY_ROAD = "share_key_privacy_road";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the parent's views already exist.
        addButtonView();
    }

    @Override
    protected void initView() {
        super.initView();
    }


    private void addButtonView(){
        Button button = new Button(this);
        // The width is 120dp turned into pixels, e.g. 240 px at a density of 2; the height wraps
        // the button text.
        RelativeLayout.LayoutParams layoutParams_button = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 120), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_button.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This margin is 20 raw pixels; it is not converted from dp like the width.
        layoutParams_button.bottomMargin = 20;
    }
}
