/*
 * Looks up the views of a SearchActivity by id in the source view and stores them in its fields.
 * It attaches click listeners that send taps on the erase icon, the clear-history icon and the
 * back icon to onErase, clearHistory and onBack. The three clickable views are kept so that unbind
 * can detach their listeners after clearing every field. A required view that is missing or of the
 * wrong type makes the constructor fail. unbind may run only once.
 */
package com.sydenex.etc.activity;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.sydenex.etc.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Each clickable view is held here only so that unbind can remove its listener.
   */
  private View viewErase;

  private View viewClearHistory;

  private View viewBack;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search_result = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tv_search_result'", TextView.class);
    target.wrapLayout = Utils.findRequiredViewAsType(source, R.id.wrap_layout_history, "field 'wrapLayout'", WrapLayout.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // iv_erase is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_erase, "field 'iv_erase' and method 'onErase'");
    target.iv_erase = Utils.castView(view, R.id.iv_erase, "field 'iv_erase'", ImageView.class);
    viewErase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErase(p0);
      }
    });
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    target.tv_no_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
    // The clear-history and back icons are not stored in the activity; only their listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'clearHistory'");
    viewClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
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
    SearchActivity target = this.target;
    // A second unbind finds target null and throws, so cleanup never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.et_search = null;
    target.tv_search_result = null;
    target.wrapLayout = null;
    target.ll_search_history = null;
    target.tv_search = null;
    target.iv_erase = null;
    target.iv_notice = null;
    target.tv_no_data_tip = null;

    // Listeners are detached so that the views no longer hold references back to the activity
    // after unbinding.
    viewErase.setOnClickListener(null);
    viewErase = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
