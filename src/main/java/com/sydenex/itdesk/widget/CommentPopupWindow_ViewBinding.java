/*
 * Connects CommentPopupWindow to its inflated layout. Each of the five star views is looked up
 * once and cast to FiveStarsView for its field. It also gets a debounced click listener that calls
 * the matching onStarClick method. The tip, comment and counter views are plain field lookups,
 * while the close and commit views get listeners only. The binding keeps its own reference to
 * every clickable view so unbind can detach the listeners. unbind nulls the popup's fields,
 * removes every listener and throws on a second call.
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

public class CommentPopupWindow_ViewBinding implements Unbinder {
  private CommentPopupWindow target;

  private View ivCloseView;

  private View tvCommitView;

  private View fs1View;

  private View fs2View;

  private View fs3View;

  private View fs4View;

  private View fs5View;

  @UiThread
  public CommentPopupWindow_ViewBinding(final CommentPopupWindow target, View source) {
    this.target = target;

    View view;
    // The view is looked up untyped first because the same view serves both the field and the
    // click listener. castView then throws if it is not a FiveStarsView. The message names both
    // uses so a failed lookup says which one broke.
    view = Utils.findRequiredView(source, R.id.fs1, "field 'fs1' and method 'onStarClick1'");
    target.fs1 = Utils.castView(view, R.id.fs1, "field 'fs1'", FiveStarsView.class);
    // Kept separately so unbind can still reach the view after target.fs1 has been nulled.
    fs1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls the constructor's final parameter, not this.target, so it keeps the
        // popup reachable until the listener is removed in unbind.
        target.onStarClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs2, "field 'fs2' and method 'onStarClick2'");
    target.fs2 = Utils.castView(view, R.id.fs2, "field 'fs2'", FiveStarsView.class);
    fs2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs3, "field 'fs3' and method 'onStarClick3'");
    target.fs3 = Utils.castView(view, R.id.fs3, "field 'fs3'", FiveStarsView.class);
    fs3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick3(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs4, "field 'fs4' and method 'onStarClick4'");
    target.fs4 = Utils.castView(view, R.id.fs4, "field 'fs4'", FiveStarsView.class);
    fs4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick4(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs5, "field 'fs5' and method 'onStarClick5'");
    target.fs5 = Utils.castView(view, R.id.fs5, "field 'fs5'", FiveStarsView.class);
    fs5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick5(v);
      }
    });
    // These views have no click handler, so a typed lookup is enough.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    // Close and commit have no fields in the popup, so only the view reference and listener are
    // stored.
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
    CommentPopupWindow target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The popup's click and text handlers dereference these fields, so the popup must not be used
    // after unbind.
    target.fs1 = null;
    target.fs2 = null;
    target.fs3 = null;
    target.fs4 = null;
    target.fs5 = null;
    target.tv_tip = null;
    target.et_comment = null;
    target.tv_letter_count = null;

    // Each listener is detached before its reference is dropped; setting only the reference to
    // null would leave the view still calling into the popup.
    fs1View.setOnClickListener(null);
    fs1View = null;
    fs2View.setOnClickListener(null);
    fs2View = null;
    fs3View.setOnClickListener(null);
    fs3View = null;
    fs4View.setOnClickListener(null);
    fs4View = null;
    fs5View.setOnClickListener(null);
    fs5View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
