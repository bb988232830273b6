/*
 * Binds NeoHomeActivity's views. The constructor finds each required view in the source view and
 * assigns it to the activity's fields. It also wires three clickable layouts to intentToCardCenter
 * or showChoiceCardView through DebouncingOnClickListener. unbind nulls the fields and removes
 * those listeners, and can succeed only once.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;
import com.youth.banner.Banner;

public class NeoHomeActivity_ViewBinding implements Unbinder {
  private NeoHomeActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View cardMsgLayoutView;
  private View cardOperLayoutView;
  private View llHomeCardCenterView;

  public NeoHomeActivity_ViewBinding(NeoHomeActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public NeoHomeActivity_ViewBinding(final NeoHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mzTxt = Utils.findRequiredViewAsType(source, R.id.mz_txt, "field 'mzTxt'", TextView.class);
    target.zyTxt = Utils.findRequiredViewAsType(source, R.id.zy_txt, "field 'zyTxt'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.cardNoTxt = Utils.findRequiredViewAsType(source, R.id.cardNo_txt, "field 'cardNoTxt'", TextView.class);
    // card_msg_layout is both a field and a click target that opens the card center.
    view = Utils.findRequiredView(source, R.id.card_msg_layout, "field 'cardMsgLayout' and method 'intentToCardCenter'");
    target.cardMsgLayout = Utils.castView(view, R.id.card_msg_layout, "field 'cardMsgLayout'", LinearLayout.class);
    cardMsgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentToCardCenter();
      }
    });
    // card_oper_layout opens the card chooser on click.
    view = Utils.findRequiredView(source, R.id.card_oper_layout, "field 'cardOperLayout' and method 'showChoiceCardView'");
    target.cardOperLayout = Utils.castView(view, R.id.card_oper_layout, "field 'cardOperLayout'", LinearLayout.class);
    cardOperLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showChoiceCardView();
      }
    });
    target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'functionLayout'", RecyclerView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerLayout'", Banner.class);
    // ll_home_card_center has no field; it only forwards clicks to intentToCardCenter, like
    // card_msg_layout.
    view = Utils.findRequiredView(source, R.id.ll_home_card_center, "method 'intentToCardCenter'");
    llHomeCardCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentToCardCenter();
      }
    });
  }

  @Override
  public void unbind() {
    NeoHomeActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mzTxt = null;
    target.zyTxt = null;
    target.categoryLayout = null;
    target.nameTxt = null;
    target.cardNoTxt = null;
    target.cardMsgLayout = null;
    target.cardOperLayout = null;
    target.functionLayout = null;
    target.bannerLayout = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the activity.
    cardMsgLayoutView.setOnClickListener(null);
    cardMsgLayoutView = null;
    cardOperLayoutView.setOnClickListener(null);
    cardOperLayoutView = null;
    llHomeCardCenterView.setOnClickListener(null);
    llHomeCardCenterView = null;
  }
}
