/*
 * Binds InpatientAppointmentRecorderListActivity's RecyclerView field to the view with id
 * rv_inpatient_appointment_list, and clears it on unbind. The one-argument constructor searches
 * from the window's decor view. Unbind may run only once, because it nulls target before clearing
 * and a second call then throws IllegalStateException.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class InpatientAppointmentRecorderListActivity_ViewBinding implements Unbinder {
  private InpatientAppointmentRecorderListActivity target;

  @UiThread
  public InpatientAppointmentRecorderListActivity_ViewBinding(
      InpatientAppointmentRecorderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InpatientAppointmentRecorderListActivity_ViewBinding(
      InpatientAppointmentRecorderListActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inpatient_appointment_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InpatientAppointmentRecorderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
