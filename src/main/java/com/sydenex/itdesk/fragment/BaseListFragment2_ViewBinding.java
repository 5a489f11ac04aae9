/*
 * Fills the three @BindView fields of BaseListFragment2 from the inflated view by resource id and
 * clears them again. The constructor fails if any view is missing or has the wrong type. unbind
 * nulls both the fields and the stored target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.sydenex.itdesk.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.sydenex.itdesk.R;

public class BaseListFragment2_ViewBinding implements Unbinder {
  private BaseListFragment2 target;

  @UiThread
  public BaseListFragment2_ViewBinding(BaseListFragment2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment2 target = this.target;
    // The target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
