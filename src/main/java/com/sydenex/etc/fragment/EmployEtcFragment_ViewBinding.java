/*
 * Looks up the six views EmployEtcFragment uses by id under the given root and assigns them to its
 * fields. Each view must exist with the expected type. unbind clears the stored target first, then
 * nulls all six fields, so it works only once; a second call throws IllegalStateException.
 */
package com.sydenex.etc.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

public class EmployEtcFragment_ViewBinding implements Unbinder {
    private EmployEtcFragment target;

    @UiThread
    public EmployEtcFragment_ViewBinding(EmployEtcFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into the error message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployEtcFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding, all six fragment fields are null, so any later access to them fails.
        target.viewPager = null;
        target.horizontalScrollView = null;
        target.ll_container = null;
        target.tv_user_name = null;
        target.tv_job = null;
        target.tv_desc = null;
    }
}
