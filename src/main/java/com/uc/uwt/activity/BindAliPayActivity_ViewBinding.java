/*
 * Fills BindAliPayActivity's button and two EditText fields from source by id, failing with the
 * quoted field name if any view is missing or has another type. unbind nulls those fields again.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class BindAliPayActivity_ViewBinding implements Unbinder {
  private BindAliPayActivity target;

  @UiThread
  public BindAliPayActivity_ViewBinding(BindAliPayActivity target, View source) {
    this.target = target;

    target.bt_binding = Utils.findRequiredViewAsType(source, R.id.bt_binding, "field 'bt_binding'", Button.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAliPayActivity target = this.target;
    // Detaching target first makes a second unbind call throw rather than silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_binding = null;
    target.etAccount = null;
    target.etPassword = null;
  }
}
