/*
 * Binds WithdrawalActivity's eight view fields from a source hierarchy by resource id and casts
 * each to its field type. No click listeners are attached here; the activity wires its own clicks
 * after binding. unbind nulls every field exactly once and throws if called again.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Each lookup fails if the id is absent from the source or the view has a different type, so the
   * layout must contain all eight views.
   */
  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, 2131297780, "field 'tv_money'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, 2131296626, "field 'et_input'", EditText.class);
    target.forgetPw = Utils.findRequiredViewAsType(source, 2131297600, "field 'forgetPw'", TextView.class);
    target.bt_commit = Utils.findRequiredViewAsType(source, 2131296406, "field 'bt_commit'", Button.class);
    target.tv_tip_1 = Utils.findRequiredViewAsType(source, 2131297888, "field 'tv_tip_1'", TextView.class);
    target.tv_tip_2 = Utils.findRequiredViewAsType(source, 2131297889, "field 'tv_tip_2'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, 2131296632, "field 'et_password'", EditText.class);
    target.tv_bill_record = Utils.findRequiredViewAsType(source, 2131297644, "field 'tv_bill_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind is caught by this null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.et_input = null;
    target.forgetPw = null;
    target.bt_commit = null;
    target.tv_tip_1 = null;
    target.tv_tip_2 = null;
    target.et_password = null;
    target.tv_bill_record = null;
  }
}
