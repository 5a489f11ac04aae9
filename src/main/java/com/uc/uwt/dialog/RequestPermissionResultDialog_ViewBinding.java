/*
 * Generated ButterKnife binder for RequestPermissionResultDialog: it fills tv_tips and tv_cancel
 * and attaches debounced click listeners that call onCancel and onConfirm. It keeps the clicked
 * views so unbind can detach them.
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

public class RequestPermissionResultDialog_ViewBinding implements Unbinder {
  private RequestPermissionResultDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public RequestPermissionResultDialog_ViewBinding(final RequestPermissionResultDialog target,
      View source) {
    this.target = target;

    View view;
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    confirmView = view;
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
    RequestPermissionResultDialog target = this.target;
    // Guards against a second unbind: the target is nulled before the fields are cleared, so a
    // repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.tv_cancel = null;

    // Listeners are removed so the anonymous classes stop referencing the dialog once it is
    // unbound.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
