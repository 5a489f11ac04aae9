/*
 * Connects the layout of AppDetailActivity to its annotated fields and click methods. The
 * constructor looks up each view by id in the given root, casts it to the field's type and stores
 * it on the activity, and wires five clickable views to the activity's handlers through debouncing
 * listeners. unbind reverses this: it nulls every field and removes each listener, and it may be
 * called only once.
 */
package com.sydenex.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idlestar.ratingstar.RatingStarView;
import com.sydenex.store.R;

public class AppDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, which is how a second unbind is detected.
   */
  private AppDetailActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewTab1;

  private View viewTab2;

  private View viewAllComments;

  private View viewAddApp;

  /**
   * The back button has no field on the activity, so this is the only reference through which its
   * listener is later removed.
   */
  private View viewBack;

  @UiThread
  public AppDetailActivity_ViewBinding(final AppDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the view is absent from the
    // layout.
    target.ll_image_contain = Utils.findRequiredViewAsType(source, R.id.ll_image_contain, "field 'll_image_contain'", LinearLayout.class);
    // Views that have both a field and a click method are found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1' and method 'onTab1Click'");
    target.tv_tab_1 = Utils.castView(view, R.id.tv_tab_1, "field 'tv_tab_1'", TextView.class);
    viewTab1 = view;
    // The debouncing listener drops clicks that come in quick succession before passing the click
    // to onTab1Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTab1Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2' and method 'onTab2Click'");
    target.tv_tab_2 = Utils.castView(view, R.id.tv_tab_2, "field 'tv_tab_2'", TextView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTab2Click(v);
      }
    });
    // Views without click methods are only looked up and cast.
    target.cl_content_tab_1 = Utils.findRequiredViewAsType(source, R.id.cl_content_tab_1, "field 'cl_content_tab_1'", ConstraintLayout.class);
    target.cl_content_tab_2 = Utils.findRequiredViewAsType(source, R.id.cl_content_tab_2, "field 'cl_content_tab_2'", ConstraintLayout.class);
    target.tv_comment_count_2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_2, "field 'tv_comment_count_2'", TextView.class);
    // The bar views are stored as plain View, since only their size is changed.
    target.progress_second_1 = Utils.findRequiredView(source, R.id.progress_second_1, "field 'progress_second_1'");
    target.progress_second_2 = Utils.findRequiredView(source, R.id.progress_second_2, "field 'progress_second_2'");
    target.progress_second_3 = Utils.findRequiredView(source, R.id.progress_second_3, "field 'progress_second_3'");
    target.progress_second_4 = Utils.findRequiredView(source, R.id.progress_second_4, "field 'progress_second_4'");
    target.progress_second_5 = Utils.findRequiredView(source, R.id.progress_second_5, "field 'progress_second_5'");
    target.iv_app_icon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'iv_app_icon'", ImageView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_dl_count = Utils.findRequiredViewAsType(source, R.id.tv_dl_count, "field 'tv_dl_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rb_average = Utils.findRequiredViewAsType(source, R.id.rb_average, "field 'rb_average'", RatingStarView.class);
    target.rb_tb2_average = Utils.findRequiredViewAsType(source, R.id.rb_tb2_average, "field 'rb_tb2_average'", RatingStarView.class);
    target.progress_1 = Utils.findRequiredView(source, R.id.progress_1, "field 'progress_1'");
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tv_dynamic'", TextView.class);
    target.tv_developer = Utils.findRequiredViewAsType(source, R.id.tv_developer, "field 'tv_developer'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    // A tap here reaches onAddApp, which itself ignores taps once the app has been added.
    view = Utils.findRequiredView(source, R.id.tv_add_app, "field 'tv_add_app' and method 'onAddApp'");
    target.tv_add_app = Utils.castView(view, R.id.tv_add_app, "field 'tv_add_app'", TextView.class);
    viewAddApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddApp(v);
      }
    });
    target.tv_rating_tip = Utils.findRequiredViewAsType(source, R.id.tv_rating_tip, "field 'tv_rating_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cat_all_comments, "field 'tv_cat_all_comments' and method 'reviewAllComments'");
    target.tv_cat_all_comments = Utils.castView(view, R.id.tv_cat_all_comments, "field 'tv_cat_all_comments'", TextView.class);
    viewAllComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reviewAllComments(v);
      }
    });
    // This view is found only to attach onBackClick; no activity field is set.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout, even while the activity
    // object is still alive.
    target.ll_image_contain = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.cl_content_tab_1 = null;
    target.cl_content_tab_2 = null;
    target.tv_comment_count_2 = null;
    target.progress_second_1 = null;
    target.progress_second_2 = null;
    target.progress_second_3 = null;
    target.progress_second_4 = null;
    target.progress_second_5 = null;
    target.iv_app_icon = null;
    target.tv_app_name = null;
    target.tv_dl_count = null;
    target.tv_comment_count = null;
    target.rb_average = null;
    target.rb_tb2_average = null;
    target.progress_1 = null;
    target.tv_introduce = null;
    target.tv_dynamic = null;
    target.tv_developer = null;
    target.tv_contacts = null;
    target.tv_add_app = null;
    target.tv_rating_tip = null;
    target.tv_cat_all_comments = null;

    // Each listener holds the activity, so removing it keeps the views from keeping the activity
    // reachable.
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewAddApp.setOnClickListener(null);
    viewAddApp = null;
    viewAllComments.setOnClickListener(null);
    viewAllComments = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
