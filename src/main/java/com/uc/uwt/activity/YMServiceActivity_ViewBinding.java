/*
 * Binds the activity's views by id and routes the close and back buttons to onClose and onBack
 * through debouncing click listeners. The constructor fills the target's fields. unbind nulls
 * those fields, detaches both listeners, and may run only once.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.uc.uwt.R;
import com.uc.uwt.widget.LineProgressView;

public class YMServiceActivity_ViewBinding implements Unbinder {
  private YMServiceActivity target;

  /**
   * Kept so that unbind can detach the click listener set on iv_close.
   */
  private View closeView;

  private View backView;

  @UiThread
  public YMServiceActivity_ViewBinding(final YMServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description string names the field in
    // that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLineProgressView = Utils.findRequiredViewAsType(source, R.id.mLineProgressView, "field 'mLineProgressView'", LineProgressView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.title_view = Utils.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_404 = Utils.findRequiredView(source, R.id.rl_404, "field 'rl_404'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClose'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // Debouncing drops rapid repeat taps, so a burst of taps calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    // iv_back has no field; it is looked up only to attach onBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YMServiceActivity target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLineProgressView = null;
    target.tv_title = null;
    target.title_view = null;
    target.rl_title = null;
    target.rl_404 = null;
    target.iv_close = null;
    target.empty = null;

    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
