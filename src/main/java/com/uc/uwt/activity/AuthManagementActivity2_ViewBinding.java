/*
 * Binds each view field of AuthManagementActivity2 to its view in the inflated layout, and clears
 * the fields again on unbind.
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
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class AuthManagementActivity2_ViewBinding implements Unbinder {
  private AuthManagementActivity2 target;

  @UiThread
  public AuthManagementActivity2_ViewBinding(AuthManagementActivity2 target, View source) {
    this.target = target;

    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.rl_nav_m = Utils.findRequiredViewAsType(source, R.id.rl_nav_m, "field 'rl_nav_m'", RelativeLayout.class);
    target.rl_nav_s = Utils.findRequiredViewAsType(source, R.id.rl_nav_s, "field 'rl_nav_s'", RelativeLayout.class);
    target.tv_auth_m = Utils.findRequiredViewAsType(source, R.id.tv_auth_m, "field 'tv_auth_m'", TextView.class);
    target.tv_auth_s = Utils.findRequiredViewAsType(source, R.id.tv_auth_s, "field 'tv_auth_s'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthManagementActivity2 target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the guard also trips
    // if a later line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_container = null;
    target.rl_nav_m = null;
    target.rl_nav_s = null;
    target.tv_auth_m = null;
    target.tv_auth_s = null;
    target.iv_back = null;
    target.tv_dept = null;
  }
}
