/*
 * ButterKnife binder for SearchAnnouncementActivity. The constructor looks up each view in source,
 * assigns it to the activity's fields, and attaches the text watcher and click listeners that call
 * back into the activity; unbind reverses all of it. Views that get listeners are kept in fields
 * so that unbind can detach them.
 */
package com.uc.uwt.activity;

import am.widget.wraplayout.WrapLayout;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.uc.uwt.R;

public class SearchAnnouncementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws.
   */
  private SearchAnnouncementActivity target;

  private View etKeyView;

  /**
   * Kept so the same watcher instance can be removed from the field later.
   */
  private TextWatcher etKeyTextWatcher;

  private View tvCancelView;

  private View ivClearKeyView;

  @UiThread
  public SearchAnnouncementActivity_ViewBinding(final SearchAnnouncementActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_key, "field 'mEtKey' and method 'afterTextChanged'");
    target.mEtKey = Utils.castView(view, R.id.et_key, "field 'mEtKey'", EditText.class);
    etKeyView = view;
    // Only the after-change callback forwards to the activity; the other two do nothing.
    etKeyTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etKeyTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'OnClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // Debouncing listener: a click that quickly follows another is dropped before it reaches
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views without bound methods are only looked up and cast to their type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'mTvHistoryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_key, "field 'mIvClearKey' and method 'OnClick'");
    target.mIvClearKey = Utils.castView(view, R.id.iv_clear_key, "field 'mIvClearKey'", ImageView.class);
    ivClearKeyView = view;
    // Shares OnClick with the cancel view; the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLayoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'mLayoutSearchHistory'", LinearLayout.class);
    target.mWrapLayoutHistory = Utils.findRequiredViewAsType(source, R.id.wrap_layout_history, "field 'mWrapLayoutHistory'", WrapLayout.class);
    target.mLayoutNull = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'mLayoutNull'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", EasyRefreshLayout.class);
    // No listener is attached here; the activity sets this view's click handler itself.
    target.iv_clear_history = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'iv_clear_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtKey = null;
    target.mTvCancel = null;
    target.mRecyclerView = null;
    target.mTvHistoryTitle = null;
    target.mIvClearKey = null;
    target.mLayoutSearchHistory = null;
    target.mWrapLayoutHistory = null;
    target.mLayoutNull = null;
    target.refreshLayout = null;
    target.iv_clear_history = null;

    ((TextView) etKeyView).removeTextChangedListener(etKeyTextWatcher);
    etKeyTextWatcher = null;
    etKeyView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivClearKeyView.setOnClickListener(null);
    ivClearKeyView = null;
  }
}
