/*
 * Connects the seven @BindView fields of SaleRouterDetailActivity to views found in the given
 * source view, and sets them back to null on unbind.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;

public class SaleRouterDetailActivity_ViewBinding implements Unbinder {
    private SaleRouterDetailActivity target;

    @UiThread
    public SaleRouterDetailActivity_ViewBinding(SaleRouterDetailActivity activity, View source) {
        this.target = activity;
        activity.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
        activity.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        activity.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        activity.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SaleRouterDetailActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.rl_1 = null;
        activity.tv_1 = null;
        activity.rl_root = null;
        activity.mRecyclerView = null;
        activity.rl_no_data = null;
        activity.tv_title = null;
        activity.mSmartRefreshLayout = null;
    }
}
