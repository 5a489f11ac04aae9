/*
 * Looks up AnnTestConfirmDialog's tv_close by id in the source view and stores it in the dialog's
 * field. unbind() nulls that field and this binder's target, and a second call throws
 * IllegalStateException.
 */
package com.uc.uwt.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class AnnTestConfirmDialog_ViewBinding implements Unbinder {
  private AnnTestConfirmDialog target;

  @UiThread
  public AnnTestConfirmDialog_ViewBinding(AnnTestConfirmDialog target, View source) {
    this.target = target;

    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnTestConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_close = null;
  }
}
