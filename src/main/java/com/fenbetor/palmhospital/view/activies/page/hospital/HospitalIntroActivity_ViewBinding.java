/*
 * Binds HospitalIntroActivity's WebView and banner ImageView fields to the layout views with ids
 * hospital_info_tv and hospital_image, and clears both on unbind, which may run only once.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class HospitalIntroActivity_ViewBinding implements Unbinder {
  private HospitalIntroActivity target;

  @UiThread
  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view found there is not a
    // WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.hospital_info_tv, "field 'webView'", WebView.class);
    target.hospitalImage = Utils.findRequiredViewAsType(source, R.id.hospital_image, "field 'hospitalImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalIntroActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.hospitalImage = null;
  }
}
