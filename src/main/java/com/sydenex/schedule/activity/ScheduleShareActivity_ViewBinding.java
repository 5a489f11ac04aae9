/*
 * ButterKnife view binding for ScheduleShareActivity. The constructor finds four TextViews in the
 * source view and assigns them to the activity's fields. unbind nulls those fields and drops the
 * target, so the bindings can be cleared only once.
 */
package com.sydenex.schedule.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.schedule.R;

public class ScheduleShareActivity_ViewBinding implements Unbinder {
  private ScheduleShareActivity target;

  @UiThread
  public ScheduleShareActivity_ViewBinding(ScheduleShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name is used in that error.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleShareActivity target = this.target;
    // A second unbind call arrives after target was cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.tv_create = null;
    target.tv_date = null;
    target.tv_test = null;
  }
}
