/*
 * Generated ButterKnife binder for NoPermissionDialog: it fills tv_tips and routes clicks on the
 * confirm view to onConfirm, keeping that view so unbind can detach its listener.
 */
package com.uc.uwt.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class NoPermissionDialog_ViewBinding implements Unbinder {
  private NoPermissionDialog target;

  private View confirmView;

  @UiThread
  public NoPermissionDialog_ViewBinding(final NoPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    confirmView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap calls onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;

    // Removing the listener drops the anonymous class, which holds a reference to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
