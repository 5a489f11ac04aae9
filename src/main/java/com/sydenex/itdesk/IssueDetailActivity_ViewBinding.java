/*
 * Connects twelve views of IssueDetailActivity to its fields and its back button to onBackClick,
 * and undoes this in unbind. Each lookup in the constructor fails when the id is missing from
 * source or the view has the wrong type. unbind clears target before anything else, so a second
 * call throws IllegalStateException, and then it nulls each bound field and removes the back
 * listener.
 */
package com.sydenex.itdesk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IssueDetailActivity_ViewBinding implements Unbinder {
  private IssueDetailActivity target;

  /**
   * Kept so unbind can detach the listener set on the back button.
   */
  private View backView;

  @UiThread
  public IssueDetailActivity_ViewBinding(final IssueDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_add_issue = Utils.findRequiredViewAsType(source, R.id.tv_add_issue, "field 'tv_add_issue'", TextView.class);
    target.tv_add_issue_desc = Utils.findRequiredViewAsType(source, R.id.tv_add_issue_desc, "field 'tv_add_issue_desc'", TextView.class);
    target.tv_resolve = Utils.findRequiredViewAsType(source, R.id.tv_resolve, "field 'tv_resolve'", TextView.class);
    // As in the other binding, the contact and phone fields come from the et_contact and
    // et_phone_number ids.
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'tv_contact'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_issue_content = Utils.findRequiredViewAsType(source, R.id.tv_issue_content, "field 'tv_issue_content'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_detail = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail, "field 'tv_comment_detail'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'myGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // Debounced so a quick double tap triggers onBackClick only once.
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
    IssueDetailActivity target = this.target;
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

    backView.setOnClickListener(null);
    backView = null;
  }
}
