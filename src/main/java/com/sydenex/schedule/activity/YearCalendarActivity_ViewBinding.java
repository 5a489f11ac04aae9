/*
 * Binds YearCalendarActivity's recyclerView field to the view with id recycler, failing if that
 * view is absent or of another type; unbind clears the field again. A second unbind throws,
 * because the first one nulls the target reference.
 */
package com.sydenex.schedule.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.schedule.R;

public class YearCalendarActivity_ViewBinding implements Unbinder {
  private YearCalendarActivity target;

  @UiThread
  public YearCalendarActivity_ViewBinding(YearCalendarActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
