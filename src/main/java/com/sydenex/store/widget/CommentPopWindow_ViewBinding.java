/*
 * Wires CommentPopWindow to its inflated layout: ButterKnife.bind in that class's constructor
 * builds this object, which looks up each view by id in source, stores the typed ones in the
 * popup's fields and attaches click listeners that call its star, cancel and confirm handlers.
 * References to the clickable views are kept only so unbind can detach their listeners.
 * Construction must finish before any handler or bound field of the popup is used, and unbind can
 * succeed only once.
 */
package com.sydenex.store.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.store.R;

public class CommentPopWindow_ViewBinding implements Unbinder {
  private CommentPopWindow target;

  private View startView1, startView2, startView3, startView4, startView5;

  private View cancelView, confirmView;

  @UiThread
  public CommentPopWindow_ViewBinding(final CommentPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, and
    // castView does the same if the view is not an ImageView, so a layout mismatch shows up at
    // bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.iv_start_1, "field 'iv_start_1' and method 'onStart1'");
    target.iv_start_1 = Utils.castView(view, R.id.iv_start_1, "field 'iv_start_1'", ImageView.class);
    startView1 = view;
    // A debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap on a star or on confirm reaches the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStart1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_2, "field 'iv_start_2' and method 'onStart2'");
    target.iv_start_2 = Utils.castView(view, R.id.iv_start_2, "field 'iv_start_2'", ImageView.class);
    startView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStart2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_3, "field 'iv_start_3' and method 'onStart3'");
    target.iv_start_3 = Utils.castView(view, R.id.iv_start_3, "field 'iv_start_3'", ImageView.class);
    startView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStart3(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_4, "field 'iv_start_4' and method 'onStart4'");
    target.iv_start_4 = Utils.castView(view, R.id.iv_start_4, "field 'iv_start_4'", ImageView.class);
    startView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStart4(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_5, "field 'iv_start_5' and method 'onStart5'");
    target.iv_start_5 = Utils.castView(view, R.id.iv_start_5, "field 'iv_start_5'", ImageView.class);
    startView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStart5(v);
      }
    });
    // These two views get no click handler, so lookup and cast happen in one call and no view
    // reference is kept for unbind.
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
    // Cancel and confirm have no field in the popup, only a handler, so the view is stored here
    // alone.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPopWindow target = this.target;
    // target is nulled just below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the popup's view fields are null, so handlers that read them, such as setScore
    // through a star click, must not run after unbind.
    target.iv_start_1 = null;
    target.iv_start_2 = null;
    target.iv_start_3 = null;
    target.iv_start_4 = null;
    target.iv_start_5 = null;
    target.et_comment = null;
    target.tv_letter_count = null;

    startView1.setOnClickListener(null);
    startView1 = null;
    startView2.setOnClickListener(null);
    startView2 = null;
    startView3.setOnClickListener(null);
    startView3 = null;
    startView4.setOnClickListener(null);
    startView4 = null;
    startView5.setOnClickListener(null);
    startView5 = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
