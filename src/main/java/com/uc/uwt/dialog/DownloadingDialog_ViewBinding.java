/*
 * Binds DownloadingDialog's five view fields by id. It also attaches debouncing click listeners
 * that send ll_background taps to background() and cancel taps to cancel(). The two clickable
 * views are kept here as well, so unbind() can remove their listeners after clearing the dialog's
 * fields. unbind() may run once; a second call throws IllegalStateException.
 */
package com.uc.uwt.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;
import com.uc.uwt.widget.LineProgressView;

public class DownloadingDialog_ViewBinding implements Unbinder {
  private DownloadingDialog target;

  private View backgroundView;

  private View cancelView;

  @UiThread
  public DownloadingDialog_ViewBinding(DownloadingDialog target, View source) {
    this.target = target;

    View view;
    target.lineProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'lineProgressView'", LineProgressView.class);
    target.tv_progress_tip = Utils.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
    // ll_background is both a field and a click target. It is fetched as a plain View and stored
    // in both target.ll_background and backgroundView.
    view = Utils.findRequiredView(source, R.id.ll_background, "field 'll_background' and method 'background'");
    target.ll_background = view;
    backgroundView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls background()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.background(v);
      }
    });
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.tv_background = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tv_background'", TextView.class);
    // cancel is bound only to a method, not to a field, so this view is kept only in cancelView.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineProgressView = null;
    target.tv_progress_tip = null;
    target.ll_background = null;
    target.line_2 = null;
    target.tv_background = null;

    // Listeners are removed through the saved views, because the dialog's own fields were nulled
    // just above.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
