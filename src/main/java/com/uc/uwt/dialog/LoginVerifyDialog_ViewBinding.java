/*
 * Generated ButterKnife binder for LoginVerifyDialog: the constructor looks up the three views in
 * the source view and writes them into the dialog's fields, and unbind clears them again.
 */
package com.uc.uwt.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class LoginVerifyDialog_ViewBinding implements Unbinder {
  private LoginVerifyDialog target;

  @UiThread
  public LoginVerifyDialog_ViewBinding(LoginVerifyDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView, and names the field in the
    // message.
    target.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerifyDialog target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_verify = null;
    target.iv_close = null;
    target.tv_tip = null;
  }
}
