/*
 * ButterKnife binder for EtcActivity. The constructor looks up the proxy text and the back icon in
 * source and stores the text view in the activity. It also wires both views to onProxy and onBack
 * through debouncing click listeners. unbind clears the field and the listeners, and it may run
 * only once.
 */
package com.sydenex.etc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

public class EtcActivity_ViewBinding implements Unbinder {
  private EtcActivity target;

  private View view2765;

  private View view2397;

  @UiThread
  public EtcActivity_ViewBinding(final EtcActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_set_proxy, "field 'tv_set_proxy' and method 'onProxy'");
    target.tv_set_proxy = Utils.castView(view, R.id.tv_set_proxy, "field 'tv_set_proxy'", TextView.class);
    view2765 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap starts HistoryActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProxy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2397 = view;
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
    EtcActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_set_proxy = null;

    view2765.setOnClickListener(null);
    view2765 = null;
    view2397.setOnClickListener(null);
    view2397 = null;
  }
}
