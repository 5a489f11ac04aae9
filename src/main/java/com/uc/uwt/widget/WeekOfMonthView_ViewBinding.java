/*
 * Looks up the seven day cells of a WeekOfMonthView in a source view and stores them in its
 * fields; unbind clears them and may run only once.
 */
package com.uc.uwt.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class WeekOfMonthView_ViewBinding implements Unbinder {
  private WeekOfMonthView target;

  @UiThread
  public WeekOfMonthView_ViewBinding(WeekOfMonthView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a CalendarDayTextView, so the row
    // layout must be inflated first, as initLayout does before binding.
    target.monday = Utils.findRequiredViewAsType(source, R.id.monday, "field 'monday'", CalendarDayTextView.class);
    target.tuesday = Utils.findRequiredViewAsType(source, R.id.tuesday, "field 'tuesday'", CalendarDayTextView.class);
    target.wednesday = Utils.findRequiredViewAsType(source, R.id.wednesday, "field 'wednesday'", CalendarDayTextView.class);
    target.thursday = Utils.findRequiredViewAsType(source, R.id.thursday, "field 'thursday'", CalendarDayTextView.class);
    target.friday = Utils.findRequiredViewAsType(source, R.id.friday, "field 'friday'", CalendarDayTextView.class);
    target.saturday = Utils.findRequiredViewAsType(source, R.id.saturday, "field 'saturday'", CalendarDayTextView.class);
    target.sunday = Utils.findRequiredViewAsType(source, R.id.sunday, "field 'sunday'", CalendarDayTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekOfMonthView target = this.target;
    // Clearing twice is an error, so callers must track whether they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Only the fields are cleared; the cell click listeners come from
    // WeekOfMonthView.setOnDayClickListener and stay in place.
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
  }
}
