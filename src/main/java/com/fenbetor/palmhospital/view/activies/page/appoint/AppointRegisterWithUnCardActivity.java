/*
 * Builds a two-tab screen ("有卡", "无卡") with one AppointRegisterFragment per tab, typed "0" and
 * "1". Both fragments get the lastPageParam extra this activity was started with.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.support.v4.app.Fragment;

import com.fenbetor.palmhospital.view.base.BaseCommonTabActivity;
import com.fenbetor.palmhospital.view.fragment.AppointRegisterFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointRegisterWithUnCardActivity extends BaseCommonTabActivity {

    @Override
    protected void initView() {
        super.initView();

        Serializable  lastPageParam=getIntent().getSerializableExtra("lastPageParam");
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragment order must match the title order passed to setContentFragmentView.
        fragmentList.add(AppointRegisterFragment.getInstance("0",lastPageParam));
        fragmentList.add(AppointRegisterFragment.getInstance("1",lastPageParam));

        setContentFragmentView(new String[]{"有卡", "无卡"}, fragmentList);
    }
}
