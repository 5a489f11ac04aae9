/*
 * Binds each view field of AuthManagementActivity3 to its view in the inflated layout, and clears
 * the fields again on unbind.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class AuthManagementActivity3_ViewBinding implements Unbinder {
  private AuthManagementActivity3 target;

  @UiThread
  public AuthManagementActivity3_ViewBinding(AuthManagementActivity3 target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.s_auth = Utils.findRequiredViewAsType(source, R.id.s_auth, "field 's_auth'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthManagementActivity3 target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_dept = null;
    target.rl_2 = null;
    target.s_auth = null;
  }
}
