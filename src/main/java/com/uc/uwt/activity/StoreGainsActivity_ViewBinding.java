/*
 * Binds the views of a StoreGainsActivity instance to its fields and clears them again, as a
 * ButterKnife Unbinder. The constructor looks up each view under the given source view and assigns
 * it to the matching field on the target. unbind() must be called at most once: it nulls every
 * field it set and drops the target reference.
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

import com.ajguan.library.EasyRefreshLayout;

public class StoreGainsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private StoreGainsActivity target;

  @UiThread
  public StoreGainsActivity_ViewBinding(StoreGainsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if no view with that id exists
    // under source or it is not of the given class, so binding stops at the first missing view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, 2131296385, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_background = Utils.findRequiredViewAsType(source, 2131297301, "field 'rl_background'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297391, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, 2131297347, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, 2131297687, "field 'tv_date'", TextView.class);
    target.tv_kg = Utils.findRequiredViewAsType(source, 2131297762, "field 'tv_kg'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, 2131297954, "field 'tv_weight'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, 2131297868, "field 'tv_start'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, 2131297584, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, 2131297590, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, 2131297592, "field 'tv_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGainsActivity target = this.target;
    // Calling unbind() twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views once unbound.
    target.refreshLayout = null;
    target.rl_background = null;
    target.recyclerView = null;
    target.rl_no_data = null;
    target.tv_date = null;
    target.tv_kg = null;
    target.tv_weight = null;
    target.tv_start = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
  }
}
