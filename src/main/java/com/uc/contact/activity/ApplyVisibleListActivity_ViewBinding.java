/*
 * Connects ApplyVisibleListActivity to its layout. Each required view is found by id in source,
 * cast to its field type and assigned to the target. Debouncing click listeners forward to onErase
 * and onBack. unbind sets target to null before clearing the fields and listeners, so a second
 * call throws IllegalStateException.
 */
package com.uc.contact.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.uc.contact.R;

public class ApplyVisibleListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; unbind uses that null as its guard against a second call.
   */
  private ApplyVisibleListActivity target;

  /**
   * Kept only so that unbind can remove the erase click listener.
   */
  private View eraseView;

  /**
   * Kept only so that unbind can remove the back click listener; the back view has no field in the
   * activity.
   */
  private View backView;

  @UiThread
  public ApplyVisibleListActivity_ViewBinding(final ApplyVisibleListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_delete_all = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The erase view is found once and used both for the field and for the click handler. The
    // description string names both uses, so a missing id reports both in its error.
    view = Utils.findRequiredView(source, R.id.iv_erase, "field 'iv_erase' and method 'onErase'");
    target.iv_erase = Utils.castView(view, R.id.iv_erase, "field 'iv_erase'", ImageView.class);
    eraseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErase(p0);
      }
    });
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    target.tv_no_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
    // The back view is bound only to a method. It is not stored on the target, so unbind clears it
    // only through backView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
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
    ApplyVisibleListActivity target = this.target;
    // The target is read and cleared first, so clearing the fields below happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.et_search = null;
    target.tv_delete_all = null;
    target.tv_search = null;
    target.iv_erase = null;
    target.iv_notice = null;
    target.tv_no_data_tip = null;

    eraseView.setOnClickListener(null);
    eraseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
