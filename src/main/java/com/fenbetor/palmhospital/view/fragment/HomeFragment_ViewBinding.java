/*
 * Wires HomeFragment to its layout. The constructor looks up each required view, casts it into the
 * fragment's fields and attaches click listeners, and unbind reverses all of it. card_msg_layout
 * and ll_home_card_center both call intentToCardCenter, while card_oper_layout calls
 * showChoiceCardView.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Views that carry listeners are kept so unbind can detach them. Each field is paired with its
   * view by the assignment in the constructor.
   */
  private View view2131296384;

  private View view2131296390;

  private View view2131296832;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the view is absent from the
    // layout.
    target.mzTxt = Utils.findRequiredViewAsType(source, R.id.mz_txt, "field 'mzTxt'", TextView.class);
    target.zyTxt = Utils.findRequiredViewAsType(source, R.id.zy_txt, "field 'zyTxt'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.cardNoTxt = Utils.findRequiredViewAsType(source, R.id.cardNo_txt, "field 'cardNoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_msg_layout, "field 'cardMsgLayout' and method 'intentToCardCenter'");
    target.cardMsgLayout = Utils.castView(view, R.id.card_msg_layout, "field 'cardMsgLayout'", LinearLayout.class);
    view2131296384 = view;
    // The debouncing listener ignores a click that follows too closely on one it has just handled,
    // so a quick double tap does not open the card page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToCardCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_oper_layout, "field 'cardOperLayout' and method 'showChoiceCardView'");
    target.cardOperLayout = Utils.castView(view, R.id.card_oper_layout, "field 'cardOperLayout'", LinearLayout.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChoiceCardView();
      }
    });
    target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'functionLayout'", RecyclerView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerLayout'", Banner.class);
    // This view has no field in the fragment; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_home_card_center, "method 'intentToCardCenter'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToCardCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is set to null before anything else is cleared.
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

    // Listeners are removed so the kept views no longer hold a path back to the fragment.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
