/*
 * Binds SurgeryDetailActivity's four TextView fields, including tvProjectNamem, to their layout
 * ids, and clears them on unbind. The one-argument constructor searches from the window's decor
 * view. Each lookup throws if its id is absent or is not a TextView, and unbind nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class SurgeryDetailActivity_ViewBinding implements Unbinder {
  private SurgeryDetailActivity target;

  @UiThread
  public SurgeryDetailActivity_ViewBinding(SurgeryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurgeryDetailActivity_ViewBinding(SurgeryDetailActivity target, View source) {
    this.target = target;

    target.tvProjectNamem = Utils.findRequiredViewAsType(source, R.id.tv_surgery_detail_project_name, "field 'tvProjectNamem'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_surgery_detail_date, "field 'tvDate'", TextView.class);
    target.tvSurgeryBefore = Utils.findRequiredViewAsType(source, R.id.tv_surgery_detail_before, "field 'tvSurgeryBefore'", TextView.class);
    target.tvSurgeryAfter = Utils.findRequiredViewAsType(source, R.id.tv_surgery_detail_after, "field 'tvSurgeryAfter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurgeryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to the bound views.
    target.tvProjectNamem = null;
    target.tvDate = null;
    target.tvSurgeryBefore = null;
    target.tvSurgeryAfter = null;
  }
}
