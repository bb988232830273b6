/*
 * Builds the home screen as a bottom tab bar driving a ViewPager of two pages, outpatient at 0 and
 * mine at 1. initView creates the header before the tabs because the page listener calls
 * getHeader. Tab taps move the pager and page changes move the tab bar, keeping both on one index.
 * A page change writes no shared flag and checks no login; it only hides the header on page 1 and
 * refreshes the selected fragment.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.entity.TabEntity;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseTabFragmentActivity;
import com.fenbetor.palmhospital.view.fragment.HomeFragment;
import com.fenbetor.palmhospital.view.fragment.PersonCenterFragment;
import com.fenbetor.palmhospital.view.fragment.base.BaseHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主容器
 */
public class HomeTabActivityWithoutInPatientActivity extends BaseTabFragmentActivity {
    @BindView(R.id.ctl_home_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp_home_main)
    ViewPager mViewPager;

    /**
     * mTitles, both icon arrays and fragments must stay in the same two-item order, since one
     * index walks them all and the pager position indexes fragments.
     */
    private String[] mTitles = {"门诊", "我的"};
    private int[] mIconUnselectIds = {R.drawable.icon_home_tab_outpatient_unselected,
            R.drawable.icon_home_tab_mine_unselected};
    private int[] mIconSelectIds = {R.drawable.icon_home_tab_outpatient_selected,
            R.drawable.icon_home_tab_mine_selected};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //门诊（默认显示）
    private HomeFragment outPatientFragment;
    //住院
    private HomeFragment inPatientFragment;
    //我的
    private PersonCenterFragment personCenterFragment;

    private List<BaseHomeFragment> fragments = new ArrayList<>();

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_home_tab;
    }

    @Override
    protected void initView() {
        initHeader();
        initTabView();
        showBodyView(BodyView.CONTENT_VIEW);
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }


    private void initTabView() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Only the outpatient HomeFragment, created with 0, and the mine fragment go into the
        // list, so the pager positions are 0 and 1.
        outPatientFragment = HomeFragment.getInstance(0);
        personCenterFragment = PersonCenterFragment.getInstance();
        //将要切换的Fragment添加进入List
        fragments.add(outPatientFragment);
        fragments.add( personCenterFragment);
        TabListPagerAdapter adapter = new TabListPagerAdapter(getSupportFragmentManager());
        adapter.setDatas(fragments, mTitles);
        mViewPager.setAdapter(adapter);
        tabLayout.setTabData(mTabEntities);
        //底部切换
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager only; onPageSelected then does the tab, header and refresh work
                // when the page actually changes.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //页面切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 1 sets tab 1, hides the header (position==1) and calls
                // refreshData on the person-center fragment with no login check.
                tabLayout.setCurrentTab(position);
                //设置顶部TabBar
                getHeader().setVisibility(position==1?View.GONE:View.VISIBLE);
                // get(position) relies on one fragment per page, in the same order as the tabs.
                if (!fragments.isEmpty()){
                    fragments.get(position).refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initHeader() {
        HeaderViewBar headerViewBar = new HeaderViewBar(context);
        // The placeholder left text at index 0 stays when HospitalManager has no current hospital.
        headerViewBar.addLeftView(HeaderViewBar.ViewType.txt, 0, "正在获取医院", null);
        addHeader(headerViewBar);
        //显示当前医院名称
        Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
        if (currentHospital != null) {
            // The cast assumes getHeader returns the HeaderViewBar added just above.
            HeaderViewBar header = (HeaderViewBar) getHeader();
            header.setLeftTxt(0, currentHospital.getHospitalName());
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only when isFastDoubleClick returns true; otherwise the toast asks for one more
        // press.
        if (!TouchFastUtil.isFastDoubleClick()) {
            showToast("再按一次退出" + getResources().getString(R.string.app_name));
        } else {
            //退出应用程序
            AFWAppManager.getAppManager().AppExit(this, true);
        }
    }
}
