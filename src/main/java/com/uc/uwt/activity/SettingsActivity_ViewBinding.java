/*
 * ButterKnife binding for the settings screen. The constructor looks up seven views into the
 * activity's fields and wires three debounced click handlers to its about, back and clear-cache
 * methods. unbind undoes all of it and may run only once; afterwards the activity holds no view
 * references from this binding.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View aboutView, backView, localDataView;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message, so a layout change shows up at bind time.
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.mTvLocalData = Utils.findRequiredViewAsType(source, R.id.tv_local_data, "field 'mTvLocalData'", TextView.class);
    target.rl_modify_password = Utils.findRequiredViewAsType(source, R.id.rl_modify_password, "field 'rl_modify_password'", RelativeLayout.class);
    target.rl_devices = Utils.findRequiredViewAsType(source, R.id.rl_devices, "field 'rl_devices'", RelativeLayout.class);
    target.iv_new_version_red_point = Utils.findRequiredViewAsType(source, R.id.iv_new_version_red_point, "field 'iv_new_version_red_point'", ImageView.class);
    target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvLogout'", Button.class);
    aboutView = Utils.findRequiredView(source, R.id.rl_about, "method 'about'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled, so a quick double tap calls about only once.
    aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about(v);
      }
    });
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    localDataView = Utils.findRequiredView(source, R.id.rl_local_data, "method 'onClearCacheClick'");
    localDataView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind fails fast, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_notification = null;
    target.rl_2 = null;
    target.mTvLocalData = null;
    target.rl_modify_password = null;
    target.rl_devices = null;
    target.iv_new_version_red_point = null;
    target.mTvLogout = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it reachable.
    aboutView.setOnClickListener(null);
    aboutView = null;
    backView.setOnClickListener(null);
    backView = null;
    localDataView.setOnClickListener(null);
    localDataView = null;
  }
}
