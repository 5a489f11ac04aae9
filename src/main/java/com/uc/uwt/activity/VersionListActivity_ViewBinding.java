/*
 * Binds the list, refresh layout and empty-state views of a VersionListActivity and routes the
 * back view's click to onBack(). unbind() nulls those fields, detaches the click listener, and
 * throws if called a second time. Required views missing under source cause an exception during
 * construction.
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

public class VersionListActivity_ViewBinding implements Unbinder {
  private VersionListActivity target;

  /**
   * Held so unbind() can clear the click listener set on the back view.
   */
  private View backView;

  @UiThread
  public VersionListActivity_ViewBinding(final VersionListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297391, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, 2131297262, "field 'refreshLayout'", EasyRefreshLayout.class);
    // The empty-state view is fetched as a plain View without a type check.
    target.rl_no_data = Utils.findRequiredView(source, 2131297347, "field 'rl_no_data'");
    view = Utils.findRequiredView(source, 2131296790, "method 'onBack'");
    backView = view;
    // Debounced so that repeated rapid clicks call onBack() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionListActivity target = this.target;
    // A second unbind() fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;

    // Detaching the listener keeps the back view from calling into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
