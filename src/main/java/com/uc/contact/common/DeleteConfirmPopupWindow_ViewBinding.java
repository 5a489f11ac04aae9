/*
 * Wires DeleteConfirmPopupWindow to its layout. It stores the message view and the confirm button
 * in the popup's fields, and routes debounced taps on confirm and cancel to onDelete and onCancel.
 * unbind clears the fields and detaches both listeners, and it allows only one call.
 */
package com.uc.contact.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class DeleteConfirmPopupWindow_ViewBinding implements Unbinder {
  /**
   * A null target means unbind has already run.
   */
  private DeleteConfirmPopupWindow target;

  private View confirmView;
  private View cancelView;

  @UiThread
  public DeleteConfirmPopupWindow_ViewBinding(DeleteConfirmPopupWindow target, View source) {
    this.target = target;

    View view;
    // The message view uses the id tip, though the field is named tv_tip.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tv_tip'", TextView.class);
    // The confirm view is stored in a field and also handles clicks, so it is cast once and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onDelete'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteConfirmPopupWindow target = this.target;
    // A second unbind call throws instead of dereferencing the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
    target.tv_confirm = null;

    // Detaching the listeners drops their hold on the popup.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
