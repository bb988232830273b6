/*
 * Shows the fixed layout activity_cancel_account with ButterKnife enabled and no view logic, since
 * initView is empty.
 */
package com.fenbetor.palmhospital.view.activies.init;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class CancelAccount extends BaseActivity {

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }
}
