/*
 * Binds LeaveHospitalActivity's three TextView fields and routes clicks on the refresh button to
 * refresh. The button view is kept in view2131296362 so that unbind can remove its listener.
 * Unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class LeaveHospitalActivity_ViewBinding implements Unbinder {
  private LeaveHospitalActivity target;

  private View view2131296362;

  @UiThread
  public LeaveHospitalActivity_ViewBinding(LeaveHospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveHospitalActivity_ViewBinding(final LeaveHospitalActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_leave_hospital_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_leave_hospital_number, "field 'tvNumber'", TextView.class);
    target.tvUsers = Utils.findRequiredViewAsType(source, R.id.tv_leave_hospital_users, "field 'tvUsers'", TextView.class);
    // findRequiredView throws if the layout has no such id, and the "method 'refresh'" text names
    // this binding in that error.
    view2131296362 = Utils.findRequiredView(source, R.id.btn_leave_hospital_refresh, "method 'refresh'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap calls refresh only once.
    view2131296362.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveHospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.tvUsers = null;

    // Removing the listener drops the anonymous class's reference to the captured final target.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
