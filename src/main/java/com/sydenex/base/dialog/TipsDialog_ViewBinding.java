/*
 * Binds TipsDialog's three text views by resource id and sends debounced clicks on the confirm
 * view to onConfirm. The required-view lookups throw if the layout lacks an id or the view has the
 * wrong type. unbind clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.sydenex.base.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.base.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View confirmView;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target, View view) {
    this.target = target;

    target.tv_tips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirm'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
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
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.tv_title = null;
    target.tv_confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
