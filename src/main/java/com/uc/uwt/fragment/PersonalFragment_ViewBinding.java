/*
 * Connects a PersonalFragment's view fields to views found by id inside a given root, and later
 * disconnects them. The constructor looks up each view in source and stores it on the fragment.
 * unbind clears the stored fragment reference and then sets every one of those fields back to
 * null. The two calls must be paired: bind once with a fully inflated layout, then unbind once,
 * because a second unbind throws.
 */
package com.uc.uwt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idlestar.ratingstar.RatingStarView;
import com.uc.uwt.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in, kept so unbind can reach the same instance; a non-null value
   * also marks the bindings as still live.
   */
  private PersonalFragment target;

  /**
   * Must run on the UI thread with source already holding every id listed below. Each lookup
   * throws an IllegalStateException naming the field (the string argument) if the id is missing.
   * The typed lookups also throw if the view is not of the given class, so one bad view aborts the
   * whole bind.
   */
  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
    target.tv_employee_dept_value = Utils.findRequiredViewAsType(source, R.id.tv_employee_dept_value, "field 'tv_employee_dept_value'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_email_number = Utils.findRequiredViewAsType(source, R.id.tv_email_number, "field 'tv_email_number'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_recommend_red_point = Utils.findRequiredViewAsType(source, R.id.iv_recommend_red_point, "field 'iv_recommend_red_point'", ImageView.class);
    target.iv_new_version_red_point = Utils.findRequiredViewAsType(source, R.id.iv_new_version_red_point, "field 'iv_new_version_red_point'", ImageView.class);
    target.iv_application_red_point = Utils.findRequiredViewAsType(source, R.id.iv_application_red_point, "field 'iv_application_red_point'", ImageView.class);
    // line_5, line_0 and line_3_1 are looked up without a class argument, so they are stored as
    // plain View with no cast and only the presence check applies.
    target.line_5 = Utils.findRequiredView(source, R.id.line_5, "field 'line_5'");
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.ll_ranking = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'll_ranking'", LinearLayout.class);
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
    target.tv_score_value = Utils.findRequiredViewAsType(source, R.id.tv_score_value, "field 'tv_score_value'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", RatingStarView.class);
    target.line_0 = Utils.findRequiredView(source, R.id.line_0, "field 'line_0'");
    target.line_3_1 = Utils.findRequiredView(source, R.id.line_3_1, "field 'line_3_1'");
    target.tv_ranking_value = Utils.findRequiredViewAsType(source, R.id.tv_ranking_value, "field 'tv_ranking_value'", TextView.class);
    target.tv_ranking_2_value = Utils.findRequiredViewAsType(source, R.id.tv_ranking_2_value, "field 'tv_ranking_2_value'", TextView.class);
    // ll_auth, ll_zl, ll_settings, ll_collection and ll_summary are bound as RelativeLayout
    // despite their prefix. The layout must declare them as RelativeLayout or a subclass, or the
    // cast check fails.
    target.ll_auth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'll_auth'", RelativeLayout.class);
    target.ll_zl = Utils.findRequiredViewAsType(source, R.id.ll_zl, "field 'll_zl'", RelativeLayout.class);
    target.ll_settings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'll_settings'", RelativeLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.rl_application = Utils.findRequiredViewAsType(source, R.id.rl_application, "field 'rl_application'", RelativeLayout.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", RelativeLayout.class);
    target.rl_test = Utils.findRequiredViewAsType(source, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    target.rl_purse = Utils.findRequiredViewAsType(source, R.id.rl_purse, "field 'rl_purse'", RelativeLayout.class);
    target.rl_yu_e = Utils.findRequiredViewAsType(source, R.id.rl_yu_e, "field 'rl_yu_e'", RelativeLayout.class);
    target.ll_yu_e_dong_jie = Utils.findRequiredViewAsType(source, R.id.ll_yu_e_dong_jie, "field 'll_yu_e_dong_jie'", LinearLayout.class);
    target.tv_yue_e_value = Utils.findRequiredViewAsType(source, R.id.tv_yue_e_value, "field 'tv_yue_e_value'", TextView.class);
    target.tv_dong_jie_value = Utils.findRequiredViewAsType(source, R.id.tv_dong_jie_value, "field 'tv_dong_jie_value'", TextView.class);
    target.ll_summary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'll_summary'", RelativeLayout.class);
    target.iv_summary_red_point = Utils.findRequiredViewAsType(source, R.id.iv_summary_red_point, "field 'iv_summary_red_point'", ImageView.class);
    target.ic_change = Utils.findRequiredViewAsType(source, R.id.ic_change, "field 'ic_change'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means the binder no longer holds the fragment, and
    // any later unbind stops at the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the released layout; fragment
    // code that runs after this must expect these fields to be null.
    target.user_icon = null;
    target.tv_employee_dept_value = null;
    target.tv_phone_number = null;
    target.tv_email_number = null;
    target.tv_user_name = null;
    target.iv_recommend_red_point = null;
    target.iv_new_version_red_point = null;
    target.iv_application_red_point = null;
    target.line_5 = null;
    target.iv_tips = null;
    target.rl_root = null;
    target.ll_ranking = null;
    target.ll_score = null;
    target.tv_score_value = null;
    target.starView = null;
    target.line_0 = null;
    target.line_3_1 = null;
    target.tv_ranking_value = null;
    target.tv_ranking_2_value = null;
    target.ll_auth = null;
    target.ll_zl = null;
    target.ll_settings = null;
    target.rl_share = null;
    target.rl_application = null;
    target.ll_collection = null;
    target.rl_test = null;
    target.rl_purse = null;
    target.rl_yu_e = null;
    target.ll_yu_e_dong_jie = null;
    target.tv_yue_e_value = null;
    target.tv_dong_jie_value = null;
    target.ll_summary = null;
    target.iv_summary_red_point = null;
    target.ic_change = null;
  }
}
