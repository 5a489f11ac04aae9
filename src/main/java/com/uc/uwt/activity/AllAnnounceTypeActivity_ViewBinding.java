/*
 * Binds AllAnnounceTypeActivity's grid field and connects both back views to onExit through
 * debouncing listeners. The two back views are kept in fields so unbind can remove their
 * listeners. unbind clears the grid field, detaches both listeners, and throws if it is called
 * again.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class AllAnnounceTypeActivity_ViewBinding implements Unbinder {
  private AllAnnounceTypeActivity target;

  private View backView2;

  private View backView;

  @UiThread
  public AllAnnounceTypeActivity_ViewBinding(final AllAnnounceTypeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if typeGrid is missing from the layout or is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.typeGrid, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.backLayout2, "method 'onExit'");
    backView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onExit'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAnnounceTypeActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    backView2.setOnClickListener(null);
    backView2 = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
