/*
 * Binds DeleteMessagePopupWindow to its layout: finds the tip label and confirm button by id,
 * stores them in the popup's fields, and routes confirm clicks to onDelete and cancel clicks to
 * onCancel through debouncing listeners. unbind can succeed once; a second call throws.
 */
package com.sydenex.store.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.store.R;

public class DeleteMessagePopupWindow_ViewBinding implements Unbinder {
  private DeleteMessagePopupWindow target;

  private View confirmView, cancelView;

  @UiThread
  public DeleteMessagePopupWindow_ViewBinding(final DeleteMessagePopupWindow target, View source) {
    this.target = target;

    View view;
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tv_tip'", TextView.class);
    // The confirm view is both a field and a click target, so one lookup serves both and the view
    // is kept for unbind.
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
    DeleteMessagePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
    target.tv_confirm = null;

    // Detaching the listeners drops their references to the popup, whose fields were already
    // nulled above.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
