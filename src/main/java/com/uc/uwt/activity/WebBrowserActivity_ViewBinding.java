/*
 * Wires a WebBrowserActivity to its layout. The constructor looks up each required view by
 * resource id, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to onClose and onBack. unbind reverses this exactly once: it nulls the fields and
 * detaches both listeners. Because target is cleared first, a second call throws.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.uc.uwt.widget.LineProgressView;

public class WebBrowserActivity_ViewBinding implements Unbinder {
  private WebBrowserActivity target;

  /**
   * The close view is kept here as well as in the activity's rl_close field, so unbind can still
   * detach its listener after that field has been nulled.
   */
  private View view;

  /**
   * The back view is stored only here, never in the activity, because only its click handler is
   * bound, not a field.
   */
  private View backView;

  @UiThread
  public WebBrowserActivity_ViewBinding(final WebBrowserActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, 2131298017, "field 'mWebView'", WebView.class);
    target.mLineProgressView = Utils.findRequiredViewAsType(source, 2131297055, "field 'mLineProgressView'", LineProgressView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, 2131297897, "field 'tv_title'", TextView.class);
    target.title_view = Utils.findRequiredView(source, 2131297547, "field 'title_view'");
    target.rl_title = Utils.findRequiredView(source, 2131297376, "field 'rl_title'");
    target.rl_404 = Utils.findRequiredView(source, 2131297285, "field 'rl_404'");
    target.tv_right = Utils.findRequiredViewAsType(source, 2131297845, "field 'tv_right'", TextView.class);
    view = Utils.findRequiredView(source, 2131297306, "field 'rl_close' and method 'onClose'");
    target.rl_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    target.rl_container2 = Utils.findRequiredViewAsType(source, 2131297311, "field 'rl_container2'", RelativeLayout.class);
    backView = Utils.findRequiredView(source, 2131296779, "method 'onBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLineProgressView = null;
    target.tv_title = null;
    target.title_view = null;
    target.rl_title = null;
    target.rl_404 = null;
    target.tv_right = null;
    target.rl_close = null;
    target.rl_container2 = null;

    view.setOnClickListener(null);
    view = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
