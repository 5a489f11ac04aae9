/*
 * Fills the fragment's view fields by looking up each id in the inflated root and casting the view
 * to the field's type, then sets every field back to null on unbind. The constructor must get the
 * root that holds all twelve ids; findRequiredViewAsType throws if one is missing or has another
 * type. unbind works once, and a second call throws.
 */
package com.uc.uwt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;

public class SalesRouterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also records whether the bindings are still
   * live.
   */
  private SalesRouterFragment target;

  @UiThread
  public SalesRouterFragment_ViewBinding(SalesRouterFragment target, View source) {
    this.target = target;

    // Each lookup writes straight into the fragment's package-visible field, so those fields must
    // not be private.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.rl_4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    target.rl_5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl_5'", RelativeLayout.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesRouterFragment target = this.target;
    // Refuses a second unbind because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields read as null, which is the case the null check in
    // onRefresh guards against.
    target.recyclerView = null;
    target.rl_no_data = null;
    target.rl_2 = null;
    target.rl_root = null;
    target.tv_1 = null;
    target.iv_1 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.rl_5 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.mSmartRefreshLayout = null;
  }
}
