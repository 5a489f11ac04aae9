/*
 * Looks up ModifyPursePwActivity's three password inputs and its next button by id and assigns
 * them to its fields. unbind nulls those fields again. No listeners are attached here; the
 * activity sets up the button's click itself.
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

public class ModifyPursePwActivity_ViewBinding implements Unbinder {
  private ModifyPursePwActivity target;

  @UiThread
  public ModifyPursePwActivity_ViewBinding(ModifyPursePwActivity target, View source) {
    this.target = target;

    target.et_1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et_1'", EditText.class);
    target.et_2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et_2'", EditText.class);
    target.et_3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et_3'", EditText.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPursePwActivity target = this.target;
    // The binding is single-use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_1 = null;
    target.et_2 = null;
    target.et_3 = null;
    target.bt_next = null;
  }
}
