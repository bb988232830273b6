/*
 * Wires InpatientAppointmentRecordDetailActivity's seven TextView fields to the views with
 * matching ids, and clears them again. Construction looks up each view under the given root and
 * assigns it, and fails when an id is absent or belongs to another view type. Unbind may be called
 * once, after which the activity no longer references those views.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class InpatientAppointmentRecordDetailActivity_ViewBinding implements Unbinder {
  private InpatientAppointmentRecordDetailActivity target;

  @UiThread
  public InpatientAppointmentRecordDetailActivity_ViewBinding(
      InpatientAppointmentRecordDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InpatientAppointmentRecordDetailActivity_ViewBinding(
      InpatientAppointmentRecordDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing, and its error message reports the
    // quoted field name.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_project_name, "field 'tvProjectName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_address, "field 'tvAddress'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_number, "field 'tvNumber'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_attention, "field 'tvAttention'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_remark, "field 'tvRemark'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_appointment_record_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InpatientAppointmentRecordDetailActivity target = this.target;
    // target is nulled before the fields, so a second call hits this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.tvNumber = null;
    target.tvAttention = null;
    target.tvRemark = null;
    target.tvPhone = null;
  }
}
