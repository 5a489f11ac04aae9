/*
 * Assigns FlashSaleActivity's annotated view fields from the given root view and routes clicks on
 * the three tab containers to their handler methods; unbind reverses all of it. Every lookup is
 * required, so a layout without one of these ids fails at bind time with a message naming the
 * field or method. The three clickable views are kept here so unbind can detach their listeners.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class FlashSaleActivity_ViewBinding implements Unbinder {
  private FlashSaleActivity target;

  private View rl3View;
  private View salesRouterView;
  private View positionQueryView;

  @UiThread
  public FlashSaleActivity_ViewBinding(FlashSaleActivity target, View source) {
    this.target = target;

    View view;
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_submit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'iv_submit'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    // rl_3 is both a field and a click target, so it is found once as a View, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl_3' and method 'onFloorPriceFragmentClick'");
    target.rl_3 = Utils.castView(view, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    rl3View = view;
    // DebouncingOnClickListener suppresses clicks that arrive before it re-enables on the main
    // thread, so a burst of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFloorPriceFragmentClick(clicked);
      }
    });
    // rl_1 and rl_2 carry listeners only and have no fields.
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onSalesRouterSelected'");
    salesRouterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSalesRouterSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onPositionQuerySelected'");
    positionQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPositionQuerySelected(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so any repeat call hits the null check. Nulling the fields
    // and removing the listeners leaves the views without references to the activity.
    FlashSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_container = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_submit = null;
    target.tv_title = null;
    target.tv_dept = null;
    target.rl_3 = null;

    rl3View.setOnClickListener(null);
    rl3View = null;
    salesRouterView.setOnClickListener(null);
    salesRouterView = null;
    positionQueryView.setOnClickListener(null);
    positionQueryView = null;
  }
}
