/*
 * Binds DeviceInfoActivity's three text views by id and routes clicks on the back icon to its
 * onBack method. The back view is kept in a field so that unbind can remove the listener after
 * clearing the activity's fields, and a second unbind throws.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View backView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_device_type = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tv_device_type'", TextView.class);
    target.tv_login_time = Utils.findRequiredViewAsType(source, R.id.tv_login_time, "field 'tv_login_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops taps that arrive before the main thread has re-enabled it
    // after the previous click, so a burst of taps calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.tv_device_type = null;
    target.tv_login_time = null;

    // Removing the listener drops the anonymous listener's reference to target along with the
    // view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
