/*
 * Assigns BaseListFragment's recyclerView, refreshLayout and rl_no_data fields from views found
 * under the given root, and fails when a required id is missing or has the wrong type. unbind
 * nulls those same fields and may run only once; a second call throws IllegalStateException.
 */
package com.sydenex.etc.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.sydenex.etc.R;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeat call trips the null check above.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rl_no_data = null;
    }
}
