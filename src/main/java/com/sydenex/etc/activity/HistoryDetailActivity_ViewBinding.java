/*
 * Binds the ten display views of a HistoryDetailActivity, from its title and content text to the
 * reply fields, by looking each one up by id in the source view and storing it in the matching
 * field. It also sends clicks on the back icon to onBack. A required lookup that finds no view, or
 * finds one of the wrong type, fails inside the constructor. unbind later clears every field and
 * detaches the click listener.
 */
package com.sydenex.etc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;
import com.sydenex.etc.widget.MyGridView;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  /**
   * Held only so that unbind can remove the back icon's listener.
   */
  private View viewBack;

  @UiThread
  public HistoryDetailActivity_ViewBinding(final HistoryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MyGridView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_reply_time = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tv_reply_time'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.e_iv_back, "method 'onBack'");
    viewBack = view;
    // The debouncing listener drops repeated taps that arrive while one click is being handled, so
    // rapid taps call onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // A second unbind call finds target already cleared and throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the view references held by the activity.
    target.tv_title_2 = null;
    target.tv_content_1 = null;
    target.tv_time = null;
    target.iv_type = null;
    target.mgv = null;
    target.iv_avatar = null;
    target.tv_user_name = null;
    target.tv_job = null;
    target.tv_reply_time = null;
    target.tv_reply_content = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
