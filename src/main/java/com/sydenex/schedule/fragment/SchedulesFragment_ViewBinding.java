/*
 * Assigns the fragment's two view fields from the inflated layout by id, throwing if either view
 * is missing, and unbind clears them again.
 */
package com.sydenex.schedule.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.schedule.R;

public class SchedulesFragment_ViewBinding implements Unbinder {
    private SchedulesFragment target;

    @UiThread
    public SchedulesFragment_ViewBinding(SchedulesFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycler'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchedulesFragment target = this.target;
        // unbind works only once; a second call throws because the target reference was already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.mSmartRefreshLayout = null;
    }
}
