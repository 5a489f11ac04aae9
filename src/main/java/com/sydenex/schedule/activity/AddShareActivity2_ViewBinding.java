/*
 * Looks up the views of AddShareActivity2 by resource id inside a given root view and stores them
 * in the activity's fields, and unbind() sets those fields back to null. The constructor must run
 * before unbind(), and unbind() works once per binding: a second call throws.
 */
package com.sydenex.schedule.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.schedule.R;

public class AddShareActivity2_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the activity; it is null after unbind(), which is how a
   * repeated unbind() is detected.
   */
  private AddShareActivity2 target;

  @UiThread
  public AddShareActivity2_ViewBinding(AddShareActivity2 target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is absent from source, and the AsType variant
    // also checks the view's class; the quoted text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.netWorkTip = Utils.findRequiredView(source, R.id.rl_network_error, "field 'netWorkTip'");
    target.tv_network_tip = Utils.findRequiredViewAsType(source, R.id.tv_network_tip, "field 'tv_network_tip'", TextView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ll_hsv = Utils.findRequiredViewAsType(source, R.id.ll_hsv, "field 'll_hsv'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShareActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so unbind() counts as done even if a later step
    // fails.
    this.target = null;

    target.recyclerView = null;
    target.rl_no_data = null;
    target.netWorkTip = null;
    target.tv_network_tip = null;
    target.hsv = null;
    target.ll_hsv = null;
    target.tv_tip = null;
    target.tv_confirm = null;
    target.rl_search = null;
  }
}
