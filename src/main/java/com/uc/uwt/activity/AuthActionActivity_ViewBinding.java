/*
 * Binds each view field of AuthActionActivity to its view in the inflated layout, and clears the
 * fields again on unbind.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.uc.uwt.R;

public class AuthActionActivity_ViewBinding implements Unbinder {
  private AuthActionActivity target;

  @UiThread
  public AuthActionActivity_ViewBinding(AuthActionActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyRefreshLayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // rl_no_data and rl_background are declared as plain View, so no type check is needed.
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.rl_background = Utils.findRequiredView(source, R.id.rl_background, "field 'rl_background'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActionActivity target = this.target;
    // A second unbind throws, because target is cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.easyRefreshLayout = null;
    target.recyclerView = null;
    target.et_search = null;
    target.rl_no_data = null;
    target.rl_background = null;
  }
}
