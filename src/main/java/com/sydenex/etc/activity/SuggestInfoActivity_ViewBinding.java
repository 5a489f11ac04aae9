/*
 * Connects SuggestInfoActivity to its layout. The constructor looks up each required view in the
 * given source view and assigns it to the matching field on the activity. It also wires the back
 * button so that a click calls the activity's onBack. Construct the binding only after the
 * activity's layout exists, because any missing view fails right away. Call unbind once, when the
 * activity is done with its views: it clears every field it set and removes the back-button
 * listener, and a second call throws.
 */
package com.sydenex.etc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

public class SuggestInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SuggestInfoActivity target;

  /**
   * The back button is kept here only so unbind can remove the click listener it was given.
   */
  private View backView;

  @UiThread
  public SuggestInfoActivity_ViewBinding(final SuggestInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view is not of the stated
    // class; the quoted text names the field in that error message.
    target.siv_1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'siv_1'", ImageView.class);
    target.siv_2 = Utils.findRequiredViewAsType(source, R.id.siv_2, "field 'siv_2'", ImageView.class);
    target.siv_3 = Utils.findRequiredViewAsType(source, R.id.siv_3, "field 'siv_3'", ImageView.class);
    target.siv_4 = Utils.findRequiredViewAsType(source, R.id.siv_4, "field 'siv_4'", ImageView.class);
    target.siv_5 = Utils.findRequiredViewAsType(source, R.id.siv_5, "field 'siv_5'", ImageView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.ll_navigation = Utils.findRequiredView(source, R.id.ll_navigation, "field 'll_navigation'");
    target.rl_empty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_ignore = Utils.findRequiredView(source, R.id.rl_ignore, "field 'rl_ignore'");
    target.rl_add_fav = Utils.findRequiredView(source, R.id.rl_add_fav, "field 'rl_add_fav'");
    target.rl_note = Utils.findRequiredView(source, R.id.rl_note, "field 'rl_note'");
    // Some field names differ from their ids: tv_ignore reads tv_1, tv_follow reads tv_2 and
    // scrollView reads sv. Renaming a layout id means changing the id here, not the field name.
    target.tv_ignore = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_ignore'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.tv_reply_time = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tv_reply_time'", TextView.class);
    target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    target.iv_handle = Utils.findRequiredViewAsType(source, R.id.iv_handle, "field 'iv_handle'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_emp_info = Utils.findRequiredViewAsType(source, R.id.tv_emp_info, "field 'tv_emp_info'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_follow'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.rl_danmu = Utils.findRequiredViewAsType(source, R.id.rl_danmu, "field 'rl_danmu'", RelativeLayout.class);
    target.rl_view_pager = Utils.findRequiredViewAsType(source, R.id.rl_view_pager, "field 'rl_view_pager'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
    // The description names the method instead of a field, so a missing back button is reported
    // against onBack.
    view = Utils.findRequiredView(source, R.id.e_iv_back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestInfoActivity target = this.target;
    // The target is copied to a local and the field is nulled first, so any later call stops at
    // this check instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_1 = null;
    target.siv_2 = null;
    target.siv_3 = null;
    target.siv_4 = null;
    target.siv_5 = null;
    target.iv_follow = null;
    target.ll_navigation = null;
    target.rl_empty = null;
    target.tv_title = null;
    target.rl_ignore = null;
    target.rl_add_fav = null;
    target.rl_note = null;
    target.tv_ignore = null;
    target.line = null;
    target.tv_subject = null;
    target.tv_reply_content = null;
    target.tv_reply_time = null;
    target.rl_reply = null;
    target.iv_handle = null;
    target.iv_avatar = null;
    target.tv_user_name = null;
    target.tv_date = null;
    target.tv_emp_info = null;
    target.iv_type = null;
    target.tv_detail = null;
    target.tv_follow = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.rl_danmu = null;
    target.rl_view_pager = null;
    target.scrollView = null;

    // Clearing the listener drops the anonymous click handler, which holds a reference to the
    // activity, from the back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
