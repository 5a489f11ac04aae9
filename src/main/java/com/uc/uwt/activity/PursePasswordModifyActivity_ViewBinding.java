/*
 * Wires PursePasswordModifyActivity's five annotated view fields to the views in the given layout,
 * and clears them again on unbind.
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

import com.uc.uwt.R;

public class PursePasswordModifyActivity_ViewBinding implements Unbinder {
  private PursePasswordModifyActivity target;

  @UiThread
  public PursePasswordModifyActivity_ViewBinding(PursePasswordModifyActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once, naming the field, if the id is missing or the view has a
    // different type.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tv_tip_2'", TextView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PursePasswordModifyActivity target = this.target;
    // A second unbind throws because target is already null; after unbinding, the activity holds
    // none of the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
    target.tv_tip_2 = null;
    target.bt_next = null;
    target.tv_get_code = null;
    target.et_code = null;
  }
}
