/*
 * Connects the list fragment's three views to their fields by numeric resource id and routes
 * clicks on the no-data view to onNoDataClick through a debouncing listener. unbind clears the
 * fields and the listener, and throws if called a second time.
 */
package com.uc.uwt.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnnounceListFragment_ViewBinding implements Unbinder {
  private AnnounceListFragment target;
  /**
   * Kept so unbind can remove the click listener from the no-data view.
   */
  private View view;

  @UiThread
  public AnnounceListFragment_ViewBinding(AnnounceListFragment target, View source) {
    this.target = target;

    // These required lookups throw when the id is missing from the inflated layout, so the layout
    // must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297391, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, 2131297347, "field 'rl_no_data' and method 'onNoDataClick'");
    target.rl_no_data = view;
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoDataClick(v);
      }
    });
    target.rl_root = Utils.findRequiredViewAsType(source, 2131297366, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnounceListFragment target = this.target;
    // A null target means unbind has already run; this call fails instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.rl_no_data = null;
    target.rl_root = null;

    view.setOnClickListener(null);
    view = null;
  }
}
