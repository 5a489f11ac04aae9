/*
 * Connects the views of IssueDetailActivity2 to its fields and its back button to onBackClick, and
 * undoes this in unbind. The constructor looks up each view in source by id and fails when one is
 * missing or has the wrong type, then wraps the back button in a debouncing listener. unbind may
 * run only once: it clears target first, so a second call throws IllegalStateException, then nulls
 * each bound field and removes the back listener.
 */
package com.sydenex.itdesk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IssueDetailActivity2_ViewBinding implements Unbinder {
  private IssueDetailActivity2 target;

  /**
   * Kept so unbind can detach the click listener it set on the back button.
   */
  private View backView;

  @UiThread
  public IssueDetailActivity2_ViewBinding(final IssueDetailActivity2 target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_add_issue = Utils.findRequiredViewAsType(source, R.id.tv_add_issue, "field 'tv_add_issue'", TextView.class);
    target.tv_add_issue_desc = Utils.findRequiredViewAsType(source, R.id.tv_add_issue_desc, "field 'tv_add_issue_desc'", TextView.class);
    target.tv_resolve = Utils.findRequiredViewAsType(source, R.id.tv_resolve, "field 'tv_resolve'", TextView.class);
    // tv_contact and tv_phone_number are bound to the et_contact and et_phone_number ids, so the
    // layout ids differ from the field names.
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'tv_contact'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_issue_content = Utils.findRequiredViewAsType(source, R.id.tv_issue_content, "field 'tv_issue_content'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_detail = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail, "field 'tv_comment_detail'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'myGridView'", MyGridView.class);
    target.ll_cljl = Utils.findRequiredViewAsType(source, R.id.ll_cljl, "field 'll_cljl'", LinearLayout.class);
    target.tv_ydh = Utils.findRequiredViewAsType(source, R.id.tv_ydh, "field 'tv_ydh'", TextView.class);
    target.issue_comment_wrapper = Utils.findRequiredViewAsType(source, R.id.issue_comment_wrapper, "field 'issue_comment_wrapper'", LinearLayout.class);
    target.tv_unsolved = Utils.findRequiredViewAsType(source, R.id.tv_unsolved, "field 'tv_unsolved'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops a rapid repeat tap, so onBackClick is not called twice for one
    // quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_create_time = null;
    target.tv_add_issue = null;
    target.tv_add_issue_desc = null;
    target.tv_resolve = null;
    target.tv_contact = null;
    target.tv_phone_number = null;
    target.tv_photo = null;
    target.tv_issue_content = null;
    target.tv_comment = null;
    target.tv_comment_detail = null;
    target.myGridView = null;
    target.ll_cljl = null;
    target.tv_ydh = null;
    target.issue_comment_wrapper = null;
    target.tv_unsolved = null;
    target.tv_confirm = null;

    // Removing the listener drops its reference to the activity, so the back view no longer calls
    // onBackClick after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
