/*
 * Connects SearchContactActivity to its layout. The constructor looks up each required view under
 * the given root by id and stores it in the matching activity field. unbind later nulls those same
 * fields and drops the activity reference. The constructor must run after the layout is inflated,
 * and unbind may run only once per binding.
 */
package com.sydenex.schedule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.sydenex.schedule.R;

public class SearchContactActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set by the constructor and cleared by unbind, so null means the
   * bindings are already released.
   */
  private SearchContactActivity target;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and, for the typed forms, to be of the given class;
    // the quoted field name is the label used in the error when it is not.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
    // Plain View fields use the untyped lookup, so any view class is accepted for these ids.
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search_result = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tv_search_result'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_erase = Utils.findRequiredViewAsType(source, R.id.iv_erase, "field 'iv_erase'", ImageView.class);
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    target.tv_no_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'constraintLayout'", ConstraintLayout.class);
    target.historyRelativeLayout = Utils.findRequiredView(source, R.id.rl_checked_history, "field 'historyRelativeLayout'");
    target.historyFlexLayout = Utils.findRequiredViewAsType(source, R.id.history_flex_layout, "field 'historyFlexLayout'", FlexboxLayout.class);
    target.historyDeleteTv = Utils.findRequiredViewAsType(source, R.id.history_delete_all_tv, "field 'historyDeleteTv'", TextView.class);
  }

  /**
   * Subclasses overriding this must call through, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchContactActivity target = this.target;
    // A second unbind call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity holds no view
    // references after unbind.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.et_search = null;
    target.tv_search_result = null;
    target.tv_search = null;
    target.iv_erase = null;
    target.iv_notice = null;
    target.tv_no_data_tip = null;
    target.constraintLayout = null;
    target.historyRelativeLayout = null;
    target.historyFlexLayout = null;
    target.historyDeleteTv = null;
  }
}
