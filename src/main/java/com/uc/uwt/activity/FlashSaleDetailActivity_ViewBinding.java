/*
 * Assigns the detail screen's four view fields from the given root and clears them in unbind.
 * Every lookup is required, so a layout without one of these ids fails with a message naming the
 * field. No listeners are attached, so unbind only nulls the fields.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.uc.uwt.R;

public class FlashSaleDetailActivity_ViewBinding implements Unbinder {
  private FlashSaleDetailActivity target;

  @UiThread
  public FlashSaleDetailActivity_ViewBinding(FlashSaleDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rl_background = null;
    target.recyclerView = null;
    target.rl_no_data = null;
  }
}
