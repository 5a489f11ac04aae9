/*
 * Wires SearchContactActivity to its layout. The constructor looks up the personal tab, the
 * department tab and the back button, stores both tab TextViews in the activity's fields, and
 * attaches debounced click listeners that call onPersonal, onDept and onBack. It keeps its own
 * reference to each clicked view, so unbind can detach the listeners later. unbind clears the
 * activity's fields and those listeners, and it may run only once.
 */
package com.uc.contact.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class SearchContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private SearchContactActivity target;

  private View personalClickView;
  private View deptClickView;
  private View backClickView;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, and it appears in the
    // error raised when the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tv_personal' and method 'onPersonal'");
    target.tv_personal = Utils.castView(view, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    personalClickView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps switches the tab
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonal(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dept, "field 'tv_dept' and method 'onDept'");
    target.tv_dept = Utils.castView(view, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    deptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDept(v);
      }
    });
    // The back button binds only a click handler, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backClickView = view;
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
    SearchContactActivity target = this.target;
    // A second unbind call fails here instead of clearing state that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so if a later step throws, the binding
    // still counts as cleared.
    this.target = null;

    target.tv_personal = null;
    target.tv_dept = null;

    // The listeners hold the target, so detaching them lets the activity be collected even if
    // these views are still referenced.
    personalClickView.setOnClickListener(null);
    personalClickView = null;
    deptClickView.setOnClickListener(null);
    deptClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
