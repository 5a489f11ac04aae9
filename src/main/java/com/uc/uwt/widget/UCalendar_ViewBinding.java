/*
 * Connects UCalendar's header fields to views found in a given source view and routes clicks on
 * both arrows to onPreClicked; unbind reverses this and may run only once.
 */
package com.uc.uwt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class UCalendar_ViewBinding implements Unbinder {
  private UCalendar target;

  private View preView;
  private View nextView;

  @UiThread
  public UCalendar_ViewBinding(UCalendar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, so the header must be inflated before
    // binding.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.prev, "field 'tv_pre' and method 'onPreClicked'");
    target.tv_pre = Utils.castView(view, R.id.prev, "field 'tv_pre'", ImageView.class);
    preView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // post, so a quick double tap steps the month once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'tv_next' and method 'onPreClicked'");
    target.tv_next = Utils.castView(view, R.id.next, "field 'tv_next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClicked(p0);
      }
    });
    // The confirm view gets no listener here; setupViews sets one.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UCalendar target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tv_title = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.tv_confirm = null;

    // The arrow listeners are cleared so the views no longer call back into the released widget.
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
