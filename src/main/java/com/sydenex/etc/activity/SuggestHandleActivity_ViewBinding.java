/*
 * Connects SuggestHandleActivity's layout views to its annotated fields and connects the clicks of
 * two views to its onEmpty and onBack methods. The constructor fills every field from the source
 * view, and unbind later sets them all to null and removes the two click listeners.
 * ButterKnife.bind(activity) builds this object, so the activity's fields are usable only after
 * that call.
 */
package com.sydenex.etc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

/**
 * Holds the activity and the two clicked views only so that unbind can release them.
 */
public class SuggestHandleActivity_ViewBinding implements Unbinder {
  private SuggestHandleActivity target;

  /**
   * Kept so unbind can remove the listener attached to rl_empty.
   */
  private View emptyView;

  private View backView;

  @UiThread
  public SuggestHandleActivity_ViewBinding(final SuggestHandleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is of the wrong
    // class; the quoted field name appears in that message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rl_view_pager = Utils.findRequiredViewAsType(source, R.id.rl_view_pager, "field 'rl_view_pager'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_emp_info = Utils.findRequiredViewAsType(source, R.id.tv_emp_info, "field 'tv_emp_info'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tv_filter_value = Utils.findRequiredViewAsType(source, R.id.tv_filter_value, "field 'tv_filter_value'", TextView.class);
    target.ll_navigation = Utils.findRequiredView(source, R.id.ll_navigation, "field 'll_navigation'");
    // rl_empty is stored both as a field and as emptyView, because it also carries the onEmpty
    // click handler.
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty' and method 'onEmpty'");
    target.rl_empty = view;
    emptyView = view;
    // DebouncingOnClickListener ignores further clicks until the first click's handling has
    // finished, so onEmpty runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmpty(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_ignore = Utils.findRequiredView(source, R.id.rl_ignore, "field 'rl_ignore'");
    target.rl_add_fav = Utils.findRequiredView(source, R.id.rl_add_fav, "field 'rl_add_fav'");
    target.rl_note = Utils.findRequiredView(source, R.id.rl_note, "field 'rl_note'");
    // The layout's generic ids tv_1 and tv_2 fill the fields tv_ignore and tv_follow.
    target.tv_ignore = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_ignore'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_follow'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.tv_reply_time = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tv_reply_time'", TextView.class);
    target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    target.iv_handle = Utils.findRequiredViewAsType(source, R.id.iv_handle, "field 'iv_handle'", ImageView.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    // The back view is only wired to onBack and has no matching field, so backView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.e_iv_back, "method 'onBack'");
    backView = view;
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
    SuggestHandleActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rl_view_pager = null;
    target.iv_avatar = null;
    target.tv_user_name = null;
    target.tv_date = null;
    target.tv_emp_info = null;
    target.iv_type = null;
    target.tv_detail = null;
    target.sv = null;
    target.tv_filter_value = null;
    target.ll_navigation = null;
    target.rl_empty = null;
    target.tv_title = null;
    target.rl_ignore = null;
    target.rl_add_fav = null;
    target.rl_note = null;
    target.tv_ignore = null;
    target.tv_follow = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.line = null;
    target.tv_subject = null;
    target.tv_reply_content = null;
    target.tv_reply_time = null;
    target.rl_reply = null;
    target.iv_handle = null;
    target.rl_no_data = null;

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    emptyView.setOnClickListener(null);
    emptyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
