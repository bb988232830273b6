/*
 * Connects AppointDoctorActivity to its layout in ButterKnife's binding form. It finds each view
 * by id in a source view and assigns it to the activity's package-private fields. It also attaches
 * debounced click listeners that call expertsClick and doctorClick. unbind clears those fields and
 * listeners, and a second call fails.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class AppointDoctorActivity_ViewBinding implements Unbinder {
  private AppointDoctorActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the activity's fields have been
   * cleared.
   */
  private View tvExpertsView;
  private View tvDoctorsView;

  public AppointDoctorActivity_ViewBinding(AppointDoctorActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public AppointDoctorActivity_ViewBinding(final AppointDoctorActivity target, View source) {
    this.target = target;
    // The findRequired lookups raise an error naming the field when a view id is missing from the
    // layout.
    target.listTitleView = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'listTitleView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);

    target.tabsView = Utils.findRequiredViewAsType(source, R.id.ll_tabs_view, "field 'tabsView'", LinearLayout.class);
    View view;

    view = Utils.findRequiredView(source, R.id.tv_sub_tabs_experts, "field 'tvExperts' and method 'expertsClick'");
    target.tvExperts = Utils.castView(view,R.id.tv_sub_tabs_experts, "field 'tvExperts'", TextView.class);
    tvExpertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expertsClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_sub_tabs_doctors, "field 'tvDoctors' and method 'doctorClick'");
    target.tvDoctors = Utils.castView(view,R.id.tv_sub_tabs_doctors, "field 'tvDoctors'", TextView.class);
    tvDoctorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doctorClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppointDoctorActivity target = this.target;
    // Clearing target first means a repeated unbind reaches this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTitleView = null;
    target.listview = null;
    target.tabsView = null;
    target.tvExperts = null;
    target.tvDoctors = null;

    // Removing the listeners stops a late click from calling into an activity whose views are
    // already null.
    tvExpertsView.setOnClickListener(null);
    tvExpertsView = null;
    tvDoctorsView.setOnClickListener(null);
    tvDoctorsView = null;
  }
}
