/*
 * Binds the guide screen's foreground banner and its skip and enter buttons from a root view onto
 * GuideActivity's fields, and nulls them again on unbind.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.uc.uwt.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mForegroundBanner = Utils.findRequiredViewAsType(source, R.id.foreground_banner, "field 'mForegroundBanner'", BGABanner.class);
    target.mButtonSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'mButtonSkip'", Button.class);
    target.mButtonEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'mButtonEnter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForegroundBanner = null;
    target.mButtonSkip = null;
    target.mButtonEnter = null;
  }
}
