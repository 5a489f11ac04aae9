/*
 * Fills DevicesManageActivity's RecyclerView, EasyRefreshLayout and no-data view from source by
 * id, and wires the back icon to onBack through a debouncing listener. emptyView and refreshHeader
 * are not set here; the activity assigns them itself in onCreate. unbind clears the three fields
 * and removes the back listener, and it throws if called twice.
 */
package com.uc.uwt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.uc.uwt.R;

public class DevicesManageActivity_ViewBinding implements Unbinder {
  private DevicesManageActivity target;

  private View backView;

  @UiThread
  public DevicesManageActivity_ViewBinding(final DevicesManageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", EasyRefreshLayout.class);
    // rl_no_data is declared as a plain View, so the untyped lookup is enough here.
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
