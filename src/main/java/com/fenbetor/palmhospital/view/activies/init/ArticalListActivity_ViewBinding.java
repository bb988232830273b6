/*
 * Fills the tab-strip and ViewPager fields of ArticalListActivity from the layout by id and nulls
 * both on unbind. The one-argument constructor searches the window's decor view.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenbetor.palmhospital.R;

public class ArticalListActivity_ViewBinding implements Unbinder {
    private ArticalListActivity target;

    public ArticalListActivity_ViewBinding(ArticalListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticalListActivity_ViewBinding(ArticalListActivity target, View source) {
        this.target = target;

        target.tbArticalListTab = Utils.findRequiredViewAsType(source, R.id.tb_artical_list_tab, "field 'tbArticalListTab'", SlidingTabLayout.class);
        // Each lookup throws if its id is missing or the view found has another type.
        target.tbArticalListViewPager = Utils.findRequiredViewAsType(source, R.id.tb_artical_list_view_pager, "field 'tbArticalListViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ArticalListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbArticalListTab = null;
        target.tbArticalListViewPager = null;
    }
}
