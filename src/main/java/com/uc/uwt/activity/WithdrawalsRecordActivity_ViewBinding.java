/*
 * Binds five view fields of WithdrawalsRecordActivity from a source hierarchy by resource id,
 * checking each view's type, and attaches no listeners. unbind nulls the fields exactly once; a
 * repeated call throws.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WithdrawalsRecordActivity_ViewBinding implements Unbinder {
  private WithdrawalsRecordActivity target;

  /**
   * Each lookup fails if the id is missing from the source or the view has another type, so all
   * five views must exist in the layout.
   */
  @UiThread
  public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297391, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, 2131297905, "field 'tv_total'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, 2131297687, "field 'tv_date'", TextView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, 2131297653, "field 'tv_change'", TextView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, 2131297347, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above detects a second unbind.
    this.target = null;

    target.mRecyclerView = null;
    target.tv_total = null;
    target.tv_date = null;
    target.tv_change = null;
    target.rl_no_data = null;
  }
}
