package com.fenbetor.palmhospital.view.fragment.base;

/**
 * 首页各 Tab 的 Fragment 基类：每次回到前台时 refreshData 刷新就诊人等数据
 */
public abstract class BaseHomeFragment extends BaseFragment {

    /**
     * 功能跳转时带给页面的红点标签（与 BaseActivity.categoryTag 相同，默认门诊）
     */
    protected String categoryTag = "outpatient";

    /**
     * 刷新页面数据（切换 Tab 或回到前台时调用）
     */
    public abstract void refreshData();

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
