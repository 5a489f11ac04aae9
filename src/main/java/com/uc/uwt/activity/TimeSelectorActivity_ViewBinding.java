/*
 * Binds the date-selector views of a TimeSelectorActivity to its fields and later clears them
 * through the ButterKnife Unbinder contract. Each required lookup throws if its view is missing
 * under source or has the wrong type. unbind() is allowed once and nulls every field set here.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); it serves as the already-unbound check.
   */
  private TimeSelectorActivity target;

  @UiThread
  public TimeSelectorActivity_ViewBinding(TimeSelectorActivity target, View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, 2131296588, "field 'datePicker'", DatePicker.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, 2131297584, "field 'tv_mode'", TextView.class);
    target.tv_date_1 = Utils.findRequiredViewAsType(source, 2131297688, "field 'tv_date_1'", TextView.class);
    target.tv_date_2 = Utils.findRequiredViewAsType(source, 2131297689, "field 'tv_date_2'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, 2131297590, "field 'tv_2'", TextView.class);
    target.rl_left = Utils.findRequiredViewAsType(source, 2131297335, "field 'rl_left'", RelativeLayout.class);
    target.rl_right = Utils.findRequiredViewAsType(source, 2131297365, "field 'rl_right'", RelativeLayout.class);
    // The two line views are looked up as plain View, with no type check, because the fields are
    // declared as View.
    target.line_1 = Utils.findRequiredView(source, 2131296957, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, 2131296958, "field 'line_2'");
    target.tv_commit = Utils.findRequiredViewAsType(source, 2131297669, "field 'tv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectorActivity target = this.target;
    // A second unbind() call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every field lets the activity stop holding views after unbinding.
    target.datePicker = null;
    target.tv_mode = null;
    target.tv_date_1 = null;
    target.tv_date_2 = null;
    target.tv_2 = null;
    target.rl_left = null;
    target.rl_right = null;
    target.line_1 = null;
    target.line_2 = null;
    target.tv_commit = null;
  }
}
