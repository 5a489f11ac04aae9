/*
 * Wires DialConfirmPopupWindow's cancel and confirm buttons to onCancel and onDial, using
 * debounced click listeners. No fields are assigned, because the popup has no bound views. unbind
 * clears the target and detaches both listeners, and a second call throws.
 */
package com.uc.contact.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class DialConfirmPopupWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which blocks any further unbind calls.
   */
  private DialConfirmPopupWindow target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public DialConfirmPopupWindow_ViewBinding(DialConfirmPopupWindow target, View source) {
    this.target = target;

    View view;
    // Both views are bound only for clicks, so each view reference is kept just to remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onDial'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDial(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // With no fields to clear, unbind only marks itself as done and drops the two listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
