/*
 * Base tab page: each title string is paired with a fragment and both lists are handed to a
 * CommonTabLayout, which switches fragments inside the fl_base_common_tab container. initView
 * shows the content body straight away.
 */
package com.fenbetor.palmhospital.view.base;

import android.support.v4.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonTabActivity extends BaseActivity {
    CommonTabLayout commonTabLayout;

    /**
     * Tab fragments and their title entries, kept in matching order; calls only ever append to
     * them.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();



    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_base_common_tab;
    }

    @Override
    protected String setTitle() {
        return "预约登记";
    }

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
    }

    /**
     * fragments needs at least data.length entries, matched by index. A second call appends to the
     * tabs already stored, so the earlier tabs are submitted again.
     */
    protected void setContentFragmentView(String[] data,List<Fragment> fragments) {

        for (int i = 0; i < data.length; i++) {
            mTabEntities.add(new TabEntity(data[i], 0, 0));
            mFragments.add(fragments.get(i));
        }

        commonTabLayout.setTabData(mTabEntities,this,R.id.fl_base_common_tab,mFragments);

    }
}
