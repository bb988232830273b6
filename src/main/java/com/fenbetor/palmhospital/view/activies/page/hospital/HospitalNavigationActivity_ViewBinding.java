/*
 * Connects HospitalNavigationActivity's public view fields and click handlers to the views in its
 * layout, and detaches them again. The constructor looks up each id under the given root, casts
 * the view to the field's type and assigns it. It then attaches debouncing click listeners that
 * call navigateClick for two views and phoneCallClick for one. The three clickable views are kept
 * here so that unbind can remove their listeners after it clears the target's fields.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class HospitalNavigationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also marks whether the bindings are still active.
   */
  private HospitalNavigationActivity target;

  private View hospitalLayout;

  private View geoTv;

  private View telephoneImageview;

  public HospitalNavigationActivity_ViewBinding(HospitalNavigationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalNavigationActivity_ViewBinding(final HospitalNavigationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.hospitalIV = Utils.findRequiredViewAsType(source, R.id.hospital_iv, "field 'hospitalIV'", ImageView.class);
    target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospital_name_tv, "field 'hospitalNameTV'", TextView.class);
    target.hospitalAddrTV = Utils.findRequiredViewAsType(source, R.id.hospital_addr_tv, "field 'hospitalAddrTV'", TextView.class);
    target.telTV = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTV'", TextView.class);
    target.nearBusTV = Utils.findRequiredViewAsType(source, R.id.nearbus_tv, "field 'nearBusTV'", TextView.class);
    target.emailTV = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTV'", TextView.class);
    target.faxTV = Utils.findRequiredViewAsType(source, R.id.fax_tv, "field 'faxTV'", TextView.class);
    target.webLink = Utils.findRequiredViewAsType(source, R.id.web_link, "field 'webLink'", TextView.class);
    target.nearBusLayout = Utils.findRequiredViewAsType(source, R.id.nearbus_layout, "field 'nearBusLayout'", LinearLayout.class);
    target.telLayout = Utils.findRequiredViewAsType(source, R.id.tel_layout, "field 'telLayout'", LinearLayout.class);
    target.faxLayout = Utils.findRequiredViewAsType(source, R.id.fax_layout, "field 'faxLayout'", LinearLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hospital_layout, "method 'navigateClick'");
    hospitalLayout = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one another before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateClick();
      }
    });
    // A second view bound to the same navigateClick handler.
    view = Utils.findRequiredView(source, R.id.geo_tv, "method 'navigateClick'");
    geoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.telephone_imageview, "method 'phoneCallClick'");
    telephoneImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneCallClick();
      }
    });
  }

  @Override
  public void unbind() {
    HospitalNavigationActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.hospitalIV = null;
    target.hospitalNameTV = null;
    target.hospitalAddrTV = null;
    target.telTV = null;
    target.nearBusTV = null;
    target.emailTV = null;
    target.faxTV = null;
    target.webLink = null;
    target.nearBusLayout = null;
    target.telLayout = null;
    target.faxLayout = null;
    target.webLayout = null;
    target.emailLayout = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference target.
    hospitalLayout.setOnClickListener(null);
    hospitalLayout = null;
    geoTv.setOnClickListener(null);
    geoTv = null;
    telephoneImageview.setOnClickListener(null);
    telephoneImageview = null;
  }
}
