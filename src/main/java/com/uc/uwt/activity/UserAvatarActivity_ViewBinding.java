/*
 * Binds the avatar and more-icon views of a UserAvatarActivity and wires the back view's click to
 * onBack(). The back view is kept so that unbind() can detach its listener as well as null the
 * fields. unbind() may run only once.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserAvatarActivity_ViewBinding implements Unbinder {
  private UserAvatarActivity target;

  /**
   * Kept only so unbind() can remove the click listener it installed.
   */
  private View backView;

  @UiThread
  public UserAvatarActivity_ViewBinding(final UserAvatarActivity target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, 2131296789, "field 'iv_avatar'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, 2131296849, "field 'iv_more'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296790, "method 'onBack'");
    backView = view;
    // The debouncing listener drops clicks that arrive right after one it already handled, then
    // calls onBack().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarActivity target = this.target;
    // Repeated unbind() calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.iv_more = null;

    // Removing the listener stops the view from calling back into an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
