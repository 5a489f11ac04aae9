/*
 * ButterKnife binding for PursePasswordSettingActivity: the constructor fills the commit button
 * and both password fields from the given root view, and unbind clears them again.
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

public class PursePasswordSettingActivity_ViewBinding implements Unbinder {
  private PursePasswordSettingActivity target;

  @UiThread
  public PursePasswordSettingActivity_ViewBinding(PursePasswordSettingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and puts
    // the quoted field name in its message.
    target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
    target.etPassword_1 = Utils.findRequiredViewAsType(source, R.id.etPassword_1, "field 'etPassword_1'", EditText.class);
    target.etPassword_2 = Utils.findRequiredViewAsType(source, R.id.etPassword_2, "field 'etPassword_2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PursePasswordSettingActivity target = this.target;
    // A second unbind call throws instead of passing silently, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_commit = null;
    target.etPassword_1 = null;
    target.etPassword_2 = null;
  }
}
