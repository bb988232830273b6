/*
 * Shows the content body at start-up and guards back presses: while
 * TouchFastUtil.isFastDoubleClick returns false it shows a press-again-to-exit toast naming the
 * app, otherwise it calls AFWAppManager's AppExit.
 */
package com.fenbetor.palmhospital.view.activies.init;

import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 首页主容器
 */
public class HomeActivity3 extends BaseActivity {
    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
    }


    @Override
    public void onBackPressed() {
        if (!TouchFastUtil.isFastDoubleClick()) {
            showToast("再按一次退出" + getResources().getString(R.string.app_name));
        } else {
            AFWAppManager.getAppManager().AppExit(this, true);
        }
    }
}
