/*
 * Fills AnnTestConfirmDialog2's four view fields by looking up their ids in the given source view;
 * unbind() clears them again. findRequiredViewAsType throws, naming the field, when an id is
 * missing or the view has the wrong type. Unbinding is allowed once.
 */
package com.uc.uwt.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class AnnTestConfirmDialog2_ViewBinding implements Unbinder {
  private AnnTestConfirmDialog2 target;

  @UiThread
  public AnnTestConfirmDialog2_ViewBinding(AnnTestConfirmDialog2 target, View source) {
    this.target = target;

    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnTestConfirmDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind() throw
    // IllegalStateException rather than run twice.
    this.target = null;

    target.tv_1 = null;
    target.iv_close = null;
    target.tv_2 = null;
    target.tv_tip = null;
  }
}
