/*
 * Wires ApplyPopupWindow to the views of its inflated layout. The constructor fills the input and
 * counter fields and attaches debounced click listeners that call onCancel and onSend. unbind
 * clears those fields, detaches both listeners, and refuses a second call.
 */
package com.uc.contact.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class ApplyPopupWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, and any later unbind throws.
   */
  private ApplyPopupWindow target;

  private View cancelView;
  private View sendView;

  @UiThread
  public ApplyPopupWindow_ViewBinding(ApplyPopupWindow target, View source) {
    this.target = target;

    View view;
    // Looks up the view and checks its type in one step, and the description names the field in
    // the error when the view is missing.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view;
    // The debouncing listener drops quick repeated taps, so a double tap does not call the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    // Send has only a click handler, so it is bound without a field.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPopupWindow target = this.target;
    // Guards against a second unbind, after the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the popup's fields, so any use of the views after unbind fails fast on null.
    target.et_input = null;
    target.tv_letter_count = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
