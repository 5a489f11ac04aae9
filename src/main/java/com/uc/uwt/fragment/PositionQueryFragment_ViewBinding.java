/*
 * Connects a PositionQueryFragment's thirteen view fields to views found by id in a given root,
 * and clears them again on unbind. The constructor must run once on the UI thread with the
 * inflated layout. unbind may run only once afterwards, as a second call throws.
 */
package com.uc.uwt.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;

public class PositionQueryFragment_ViewBinding implements Unbinder {
  private PositionQueryFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is absent from source
   * or the view is not of the listed class.
   */
  @UiThread
  public PositionQueryFragment_ViewBinding(PositionQueryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.tv_kg = Utils.findRequiredViewAsType(source, R.id.tv_kg, "field 'tv_kg'", TextView.class);
    target.tv_tip_1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tv_tip_1'", TextView.class);
    target.tv_kg_2 = Utils.findRequiredViewAsType(source, R.id.tv_kg_2, "field 'tv_kg_2'", TextView.class);
    target.tv_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tv_tip_2'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The field and id names differ here: mSmartRefreshLayout comes from R.id.rl_root, and that
    // view must be a SmartRefreshLayout.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it first makes a repeated unbind fail at the check instead
    // of clearing the fields a second time.
    PositionQueryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set to null so the fragment stops pointing at views of the released layout.
    target.mRecyclerView = null;
    target.rl_3 = null;
    target.tv_kg = null;
    target.tv_tip_1 = null;
    target.tv_kg_2 = null;
    target.tv_tip_2 = null;
    target.tv_1 = null;
    target.tv_3 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_date = null;
    target.mSmartRefreshLayout = null;
    target.rl_date = null;
  }
}
