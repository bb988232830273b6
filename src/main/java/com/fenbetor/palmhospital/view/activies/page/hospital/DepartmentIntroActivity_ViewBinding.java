/*
 * Connects the view fields of DepartmentIntroActivity to the views in its layout and later
 * disconnects them. Construction looks up each id under a root view and assigns the result to the
 * matching field on the activity. unbind drops the stored activity, nulls every field again, and
 * may run only once per instance.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class DepartmentIntroActivity_ViewBinding implements Unbinder {
  private DepartmentIntroActivity target;

  @UiThread
  public DepartmentIntroActivity_ViewBinding(DepartmentIntroActivity target) {
    // With no explicit root, the window's decor view is used, so every id is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentIntroActivity_ViewBinding(DepartmentIntroActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not of the given class, so all eight fields are non-null once this constructor returns.
    target.departmentListView = Utils.findRequiredViewAsType(source, R.id.department_list_view, "field 'departmentListView'", ListView.class);
    target.departmentInfoTv = Utils.findRequiredViewAsType(source, R.id.department_info_tv, "field 'departmentInfoTv'", TextView.class);
    target.teamInfoTv = Utils.findRequiredViewAsType(source, R.id.team_info_tv, "field 'teamInfoTv'", TextView.class);
    target.clinicListView = Utils.findRequiredViewAsType(source, R.id.clinic_list_view, "field 'clinicListView'", ListView.class);
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.intro_layout, "field 'introLayout'", LinearLayout.class);
    target.noIntroLayout = Utils.findRequiredViewAsType(source, R.id.no_intro_layout, "field 'noIntroLayout'", LinearLayout.class);
    target.noTeamLayout = Utils.findRequiredViewAsType(source, R.id.no_team_layout, "field 'noTeamLayout'", LinearLayout.class);
    target.noClinicLayout = Utils.findRequiredViewAsType(source, R.id.no_clinic_layout, "field 'noClinicLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentIntroActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departmentListView = null;
    target.departmentInfoTv = null;
    target.teamInfoTv = null;
    target.clinicListView = null;
    target.introLayout = null;
    target.noIntroLayout = null;
    target.noTeamLayout = null;
    target.noClinicLayout = null;
  }
}
