/*
 * ButterKnife binder for HandleListActivity. The constructor stores the list, the refresh layout,
 * the empty placeholder, the title and the search icon in the activity's fields. It also wires the
 * back icon to onBack through a debouncing listener. unbind nulls those fields and removes the
 * listener, and it may run only once.
 */
package com.sydenex.etc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.sydenex.etc.R;

public class HandleListActivity_ViewBinding implements Unbinder {
  private HandleListActivity target;

  private View view2336;

  @UiThread
  public HandleListActivity_ViewBinding(final HandleListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to the given
    // class. The description string appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.e_iv_search, "field 'iv_search'", ImageView.class);
    // The back icon is kept only as a local view, because no field binds it. view2336 holds it so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.e_iv_back, "method 'onBack'");
    view2336 = view;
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
    HandleListActivity target = this.target;
    // Calling unbind a second time fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.tv_title = null;
    target.iv_search = null;

    // Removing the listener drops the listener's hold on the activity after unbinding.
    view2336.setOnClickListener(null);
    view2336 = null;
  }
}
