/*
 * Binds the tab layout view of BaseCommonTabActivity: construction finds tb_base_common_tab in the
 * source view and stores it on the activity, and unbind clears that field again.
 */
package com.fenbetor.palmhospital.view.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fenbetor.palmhospital.R;

public class BaseCommonTabActivity_ViewBinding implements Unbinder {
  private BaseCommonTabActivity target;

  public BaseCommonTabActivity_ViewBinding(BaseCommonTabActivity target) {
    // When no source view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BaseCommonTabActivity_ViewBinding(BaseCommonTabActivity target, View source) {
    this.target = target;

    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_base_common_tab, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    BaseCommonTabActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTabLayout = null;
  }
}
