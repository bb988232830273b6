/*
 * Connects a fragment's layout views to its fields and its exchange-row click to a fragment
 * method, and undoes both on unbind. The constructor looks up each required view by id in source
 * and stores it, cast to its type, into a field of target. It then attaches a debounced click
 * listener to the exchange container that calls target.onExchangeIOViewClick. unbind may run only
 * once: it nulls target first, so a second call throws IllegalStateException, then clears every
 * bound field and detaches the listener.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null here is how unbind tells that the
   * bindings were already released.
   */
  private PersonCenterFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; the fragment has no field for
   * this container.
   */
  private View viewExchangeIO;

  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not the given class, with
    // the quoted field name in the message, so a layout change fails at bind time rather than as a
    // later null.
    target.tvPersonCenterUserName = Utils.findRequiredViewAsType(source, R.id.tv_person_center_user_name, "field 'tvPersonCenterUserName'", TextView.class);
    target.tvPersonCenterUserId = Utils.findRequiredViewAsType(source, R.id.tv_person_center_user_id, "field 'tvPersonCenterUserId'", TextView.class);
    target.tvPersonCenterUserTel = Utils.findRequiredViewAsType(source, R.id.tv_person_center_user_tel, "field 'tvPersonCenterUserTel'", TextView.class);
    target.tvPersonCenterHealthCareBalance = Utils.findRequiredViewAsType(source, R.id.tv_person_center_health_care_balance, "field 'tvPersonCenterHealthCareBalance'", TextView.class);
    target.imgPersonCenterPortrait = Utils.findRequiredViewAsType(source, R.id.img_person_center_portrait, "field 'imgPersonCenterPortrait'", ImageView.class);
    target.rvPersonCenterFunctions = Utils.findRequiredViewAsType(source, R.id.rv_person_center_functions, "field 'rvPersonCenterFunctions'", RecyclerView.class);
    target.tvIOExchangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_io_exchange_title, "field 'tvIOExchangeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person_center_exchange_io, "method 'onExchangeIOViewClick'");
    viewExchangeIO = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap usually calls onExchangeIOViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeIOViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonCenterUserName = null;
    target.tvPersonCenterUserId = null;
    target.tvPersonCenterUserTel = null;
    target.tvPersonCenterHealthCareBalance = null;
    target.imgPersonCenterPortrait = null;
    target.rvPersonCenterFunctions = null;
    target.tvIOExchangeTitle = null;

    // Removing the listener drops the anonymous class, which holds target, from the view.
    viewExchangeIO.setOnClickListener(null);
    viewExchangeIO = null;
  }
}
