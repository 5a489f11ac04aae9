/*
 * Binds and clears the six view fields of MyPurseActivity for ButterKnife. The constructor looks
 * up each id inside source and casts it to the field's type; unbind sets those fields and the
 * stored target to null.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class MyPurseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings as already cleared.
   */
  private MyPurseActivity target;

  @UiThread
  public MyPurseActivity_ViewBinding(MyPurseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or of another type; the quoted text
    // names the field in that error.
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.tvAvailMoney = Utils.findRequiredViewAsType(source, R.id.tv_avail_money, "field 'tvAvailMoney'", TextView.class);
    target.tvLockMoney = Utils.findRequiredViewAsType(source, R.id.tv_lock_money, "field 'tvLockMoney'", TextView.class);
    target.ll_withdrawal = Utils.findRequiredViewAsType(source, R.id.ll_withdrawal, "field 'll_withdrawal'", LinearLayout.class);
    target.ll_bill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'll_bill'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurseActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.tvAccountMoney = null;
    target.tvAvailMoney = null;
    target.tvLockMoney = null;
    target.ll_withdrawal = null;
    target.ll_bill = null;
    target.ll_3 = null;
  }
}
