/*
 * Lists articles of one type as swipeable tabs. initView hands the type code to the presenter,
 * which calls back onLoadTabComplete with the tab categories. Each category becomes a fragment and
 * a title at the same index; these go into the pager adapter, and the tab strip is then attached
 * to the pager. A loading dialog covers the gap between the request and the callback.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.contract.ArticalListTabContract;
import com.fenbetor.palmhospital.presenter.ArticalTabActivityPresenter;
import com.fenbetor.palmhospital.remote.entitys.ArticalTabEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.BaseTabFragmentActivity;
import com.fenbetor.palmhospital.view.fragment.ArticalListFragment;

import java.util.ArrayList;
import java.util.List;

public class ArticalListActivity extends BaseTabFragmentActivity implements ArticalListTabContract.View {

    SlidingTabLayout tbArticalListTab;
    ViewPager tbArticalListViewPager;

    private BaseTabFragmentActivity.TabListPagerAdapter mAdapter;
    private ArticalListTabContract.Presenter mPresenter;
    /**
     * The default "01" applies only when the intent carries no extras at all.
     */
    private String type = "01";

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_artical_list;
    }

    @Override
    protected String setTitle() {
        return "新闻公告";
    }

    @Override
    protected void initView() {
        //获取Tab页面Code
        if (getIntent().getExtras() != null) {
            // If extras are present but hold no type key, this yields "" rather than "01".
            type = getIntent().getExtras().getString("extract_artical_list_type", "");
        }

        //tab加载完成前显示Loading图
        mAdapter = new BaseTabFragmentActivity.TabListPagerAdapter(getSupportFragmentManager());
        mPresenter = new ArticalTabActivityPresenter(this);
        ((ArticalTabActivityPresenter) mPresenter).loadTabs(type);
        showBodyView(BodyView.CONTENT_VIEW);
        // Only onLoadTabComplete hides this dialog, so it stays up until the presenter calls back.
        showLoadDialog();
    }

    @Override
    public void onLoadTabComplete(List<ArticalTabEntity> tabList) {
        hideLoadDialog();

        // titles and fragments share indexes, so tab i shows fragment i. An empty list gives no
        // tabs.
        List fragments = new ArrayList<>();
        String[] titles = new String[tabList.size()];

        for (int i = 0; i < tabList.size(); i++) {
            titles[i] = tabList.get(i).getCodeName();
            fragments.add(ArticalListFragment.getInstance(type, tabList.get(i).getId()));
        }
        mAdapter.setDatas(fragments, titles);
        // The adapter is set before the tab strip is attached, so the strip has pages and titles
        // to mirror.
        tbArticalListViewPager.setAdapter(mAdapter);
        tbArticalListTab.setViewPager(tbArticalListViewPager);
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }
}
