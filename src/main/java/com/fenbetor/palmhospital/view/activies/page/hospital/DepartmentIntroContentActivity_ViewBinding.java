/*
 * Assigns the text view and image view fields of DepartmentIntroContentActivity from the layout on
 * construction, and nulls them again on unbind, which is allowed only once per instance.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class DepartmentIntroContentActivity_ViewBinding implements Unbinder {
  private DepartmentIntroContentActivity target;

  @UiThread
  public DepartmentIntroContentActivity_ViewBinding(DepartmentIntroContentActivity target) {
    // With no explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentIntroContentActivity_ViewBinding(DepartmentIntroContentActivity target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view has a different type, so
    // both fields are set once this returns.
    target.departmentInfoTv = Utils.findRequiredViewAsType(source, R.id.department_info_tv, "field 'departmentInfoTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentIntroContentActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departmentInfoTv = null;
    target.headIv = null;
  }
}
