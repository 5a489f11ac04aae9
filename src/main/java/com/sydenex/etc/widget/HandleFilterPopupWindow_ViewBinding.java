/*
 * Wires HandleFilterPopupWindow to its inflated layout: fills the seven view fields and routes
 * clicks on the h options, the type options, clear, confirm and rl_2 to their handlers. Each view
 * that receives a listener is also stored here, so unbind can later remove the listener and clear
 * the popup's fields.
 */
package com.sydenex.etc.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

public class HandleFilterPopupWindow_ViewBinding implements Unbinder {
  private HandleFilterPopupWindow target;

  private View tvH1View;

  private View tvH2View;

  private View type1View;

  private View type2View;

  private View type3View;

  private View clearView;

  private View confirmView;

  private View rl2View;

  /**
   * Runs on the UI thread, with source being the popup's content view. Any required id missing
   * from it makes the constructor throw, leaving the fields assigned before that point already
   * set.
   */
  @UiThread
  public HandleFilterPopupWindow_ViewBinding(final HandleFilterPopupWindow target, View source) {
    this.target = target;

    View view;
    // For views that are both fields and click targets, one lookup serves both: the view is cast
    // into the field and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_h_1, "field 'tv_h_1' and method 'onH1'");
    target.tv_h_1 = Utils.castView(view, R.id.tv_h_1, "field 'tv_h_1'", TextView.class);
    tvH1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onH1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_h_2, "field 'tv_h_2' and method 'onH2'");
    target.tv_h_2 = Utils.castView(view, R.id.tv_h_2, "field 'tv_h_2'", TextView.class);
    tvH2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onH2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tv_type_1' and method 'onType1'");
    target.tv_type_1 = Utils.castView(view, R.id.tv_type_1, "field 'tv_type_1'", TextView.class);
    type1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tv_type_2' and method 'onType2'");
    target.tv_type_2 = Utils.castView(view, R.id.tv_type_2, "field 'tv_type_2'", TextView.class);
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'tv_type_3' and method 'onType3'");
    target.tv_type_3 = Utils.castView(view, R.id.tv_type_3, "field 'tv_type_3'", TextView.class);
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType3(p0);
      }
    });
    // tv_1 and ll_h only have their visibility changed by the popup, so they get no listener and
    // no stored reference.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.ll_h = Utils.findRequiredView(source, R.id.ll_h, "field 'll_h'");
    // clear, confirm and rl_2 have handlers but no field, so only the view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onRl2'");
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRl2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandleFilterPopupWindow target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the popup's view fields are null, so its handlers must not run once unbound.
    target.tv_h_1 = null;
    target.tv_h_2 = null;
    target.tv_type_1 = null;
    target.tv_type_2 = null;
    target.tv_type_3 = null;
    target.tv_1 = null;
    target.ll_h = null;

    // Detaching every listener drops the views' references back to the popup.
    tvH1View.setOnClickListener(null);
    tvH1View = null;
    tvH2View.setOnClickListener(null);
    tvH2View = null;
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;
    clearView.setOnClickListener(null);
    clearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
  }
}
