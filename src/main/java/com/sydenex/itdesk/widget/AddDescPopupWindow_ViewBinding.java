/*
 * Connects AddDescPopupWindow to its inflated layout. The constructor assigns the comment field
 * and counter by id. It then gives the close and commit views debounced click listeners that
 * forward to onClose and onCommit. unbind later clears those fields and listeners, and it may run
 * only once.
 */
package com.sydenex.itdesk.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.itdesk.R;

public class AddDescPopupWindow_ViewBinding implements Unbinder {
  private AddDescPopupWindow target;

  private View ivCloseView;

  private View tvCommitView;

  @UiThread
  public AddDescPopupWindow_ViewBinding(final AddDescPopupWindow target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout or the view has a different
    // type, so layout and fields must stay in step.
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    ivCloseView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on commit does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onCommit'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDescPopupWindow target = this.target;
    // The first call nulls target, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_comment = null;
    target.tv_letter_count = null;

    // Clearing the listeners releases the references they capture to the popup.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
