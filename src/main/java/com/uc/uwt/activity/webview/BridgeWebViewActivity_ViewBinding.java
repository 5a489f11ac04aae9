/*
 * Looks up the views of a BridgeWebViewActivity layout by resource id and writes them into the
 * activity's fields, then clears those fields again on unbind. The constructor fills the fields,
 * and unbind nulls them; a binding can be unbound only once.
 */
package com.uc.uwt.activity.webview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.uc.uwt.R;
import com.uc.uwt.widget.LineProgressView;

public class BridgeWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the same activity; unbind sets it to null, which marks this
   * binding as cleared.
   */
  private BridgeWebViewActivity activity;

  /**
   * Runs on the UI thread once sourceView holds the layout with these ids; each required lookup
   * throws if its view is missing or has the wrong type, and the quoted field name appears in the
   * message.
   */
  @UiThread
  public BridgeWebViewActivity_ViewBinding(BridgeWebViewActivity activity, View sourceView) {
    this.activity = activity;

    activity.mWebView = Utils.findRequiredViewAsType(sourceView, R.id.webView, "field 'mWebView'", WebView.class);
    activity.mLineProgressView = Utils.findRequiredViewAsType(sourceView, R.id.progressView, "field 'mLineProgressView'", LineProgressView.class);
    activity.tv_title = Utils.findRequiredViewAsType(sourceView, R.id.tv_item_title, "field 'tv_title'", TextView.class);
    // These views are bound as plain View, with no type check.
    activity.title_view = Utils.findRequiredView(sourceView, R.id.title_view, "field 'title_view'");
    activity.rl_title = Utils.findRequiredView(sourceView, R.id.rl_title, "field 'rl_title'");
    activity.rl_404 = Utils.findRequiredView(sourceView, R.id.rl_404, "field 'rl_404'");
    activity.tv_right = Utils.findRequiredViewAsType(sourceView, R.id.tv_base_right, "field 'tv_right'", TextView.class);
    activity.rl_close = Utils.findRequiredView(sourceView, R.id.rl_close, "field 'rl_close'");
    activity.rl_container2 = Utils.findRequiredViewAsType(sourceView, R.id.rl_container2, "field 'rl_container2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field and then nulling it makes a second unbind call throw instead of silently
    // running again.
    BridgeWebViewActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling each field drops the activity's references to the bound views.
    target.mWebView = null;
    target.mLineProgressView = null;
    target.tv_title = null;
    target.title_view = null;
    target.rl_title = null;
    target.rl_404 = null;
    target.tv_right = null;
    target.rl_close = null;
    target.rl_container2 = null;
  }
}
