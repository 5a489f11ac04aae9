/*
 * Connects an AuthManagementActivity to its layout: the constructor looks up the back icon and two
 * RelativeLayout rows in source and stores them in the activity's fields. unbind clears those
 * fields so the activity no longer holds the views.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class AuthManagementActivity_ViewBinding implements Unbinder {
  private AuthManagementActivity target;

  @UiThread
  public AuthManagementActivity_ViewBinding(AuthManagementActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthManagementActivity target = this.target;
    // Because target is nulled on the first call, a second unbind call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rl_1 = null;
    target.rl_2 = null;
  }
}
