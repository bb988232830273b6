/*
 * ButterKnife binding for AppointRegisterFragment. The constructor looks up each @BindView field's
 * view by id in the inflated layout and checks its type; unbind clears those fields again. The
 * constructor must run before the fragment touches its views, and unbind can only run once per
 * binding.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class AppointRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private AppointRegisterFragment target;

  public AppointRegisterFragment_ViewBinding(AppointRegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different class; the quoted field name is used in that error.
    target.tvAppointRegisterHospital = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_hospital, "field 'tvAppointRegisterHospital'", TextView.class);
    target.tvAppointRegisterDepartment = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_department, "field 'tvAppointRegisterDepartment'", TextView.class);
    target.tvAppointRegisterDoctor = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_doctor, "field 'tvAppointRegisterDoctor'", TextView.class);
    target.tvAppointRegisterOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_order_number, "field 'tvAppointRegisterOrderNumber'", TextView.class);
    target.tvAppointRegisterWaitingTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_waiting_time, "field 'tvAppointRegisterWaitingTime'", TextView.class);
    target.tvAppointRegisterName = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_name, "field 'tvAppointRegisterName'", TextView.class);
    target.tvAppointRegisterCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_appoint_register_card_number, "field 'tvAppointRegisterCardNumber'", TextView.class);
    target.etAppointRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_appoint_register_phone, "field 'etAppointRegisterPhone'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_appoint_register_confirm, "field 'confirmButton'", Button.class);
    target.llAppointRegisterPatientInfo = Utils.findRequiredViewAsType(source, R.id.ll_appoint_register_patient_info, "field 'llAppointRegisterPatientInfo'", LinearLayout.class);
    target.etAppointRegisterNameNoCard = Utils.findRequiredViewAsType(source, R.id.et_appoint_register_name_no_card, "field 'etAppointRegisterNameNoCard'", EditText.class);
    target.etAppointRegisterPhoneNoCard = Utils.findRequiredViewAsType(source, R.id.et_appoint_register_phone_no_card, "field 'etAppointRegisterPhoneNoCard'", EditText.class);
    target.etAppointRegisterIdcardNoCard = Utils.findRequiredViewAsType(source, R.id.et_appoint_register_idcard_no_card, "field 'etAppointRegisterIdcardNoCard'", EditText.class);
    target.llAppointRegisterInfo = Utils.findRequiredViewAsType(source, R.id.ll_appoint_register_info, "field 'llAppointRegisterInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second unbind call hits the null
    // check and throws instead of running silently.
    AppointRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment holds no references to the destroyed view
    // hierarchy.
    target.tvAppointRegisterHospital = null;
    target.tvAppointRegisterDepartment = null;
    target.tvAppointRegisterDoctor = null;
    target.tvAppointRegisterOrderNumber = null;
    target.tvAppointRegisterWaitingTime = null;
    target.tvAppointRegisterName = null;
    target.tvAppointRegisterCardNumber = null;
    target.etAppointRegisterPhone = null;
    target.confirmButton = null;
    target.llAppointRegisterPatientInfo = null;
    target.etAppointRegisterNameNoCard = null;
    target.etAppointRegisterPhoneNoCard = null;
    target.etAppointRegisterIdcardNoCard = null;
    target.llAppointRegisterInfo = null;
  }
}
