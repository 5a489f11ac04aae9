/*
 * Generated ButterKnife binder for UnbindDialog, which has no fields to fill: it only routes
 * clicks on the commit and cancel views to onCommitClick and onCancelClick. The calls are virtual,
 * so a subclass's overrides receive the clicks instead of the base methods.
 */
package com.uc.uwt.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class UnbindDialog_ViewBinding implements Unbinder {
  private UnbindDialog target;

  private View commitView;
  private View cancelView;

  @UiThread
  public UnbindDialog_ViewBinding(final UnbindDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onCommitClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // There is no local copy of the target here, since no target fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    commitView.setOnClickListener(null);
    commitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
