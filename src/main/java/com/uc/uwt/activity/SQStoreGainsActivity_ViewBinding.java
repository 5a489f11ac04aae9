/*
 * ButterKnife binding for SQStoreGainsActivity: the constructor assigns the recycler view, refresh
 * layout, background overlay and empty-data view from the given root, and unbind nulls them.
 * onCreate needs these fields set before it wires the adapter and the refresh listener.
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

public class SQStoreGainsActivity_ViewBinding implements Unbinder {
  private SQStoreGainsActivity target;

  @UiThread
  public SQStoreGainsActivity_ViewBinding(SQStoreGainsActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the stated class, and names the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SQStoreGainsActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.rl_background = null;
    target.rl_no_data = null;
  }
}
