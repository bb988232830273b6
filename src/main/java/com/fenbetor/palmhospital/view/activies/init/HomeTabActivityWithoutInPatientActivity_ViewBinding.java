/*
 * Binds the activity's ViewPager and CommonTabLayout fields to views from its layout by id, and
 * clears them again in unbind; unbind may run only once per binding.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fenbetor.palmhospital.R;

public class HomeTabActivityWithoutInPatientActivity_ViewBinding implements Unbinder {
    private HomeTabActivityWithoutInPatientActivity target;

    @UiThread
    public HomeTabActivityWithoutInPatientActivity_ViewBinding(HomeTabActivityWithoutInPatientActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeTabActivityWithoutInPatientActivity_ViewBinding(HomeTabActivityWithoutInPatientActivity target, View source) {
        this.target = target;

        // Each lookup finds the view under source by id and casts it to the given class; the
        // quoted text names the field in a failure message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_main, "field 'mViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_home_tab, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTabActivityWithoutInPatientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.tabLayout = null;
    }
}
