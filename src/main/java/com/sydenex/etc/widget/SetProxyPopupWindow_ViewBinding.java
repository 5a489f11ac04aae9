/*
 * Connects a SetProxyPopupWindow to its layout. It stores the list, text field and avatar views in
 * the popup's fields, and it routes the authorize and skip clicks to onAuthorization and onSkip
 * through listeners that filter rapid repeat clicks. The two clicked views are kept so that unbind
 * can detach their listeners; unbind also clears the popup's fields and may run only once.
 */
package com.sydenex.etc.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

public class SetProxyPopupWindow_ViewBinding implements Unbinder {
    private SetProxyPopupWindow target;

    private View view;
    private View view2;

    @UiThread
    public SetProxyPopupWindow_ViewBinding(final SetProxyPopupWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.et_proxy = Utils.findRequiredViewAsType(source, R.id.et_proxy, "field 'et_proxy'", EditText.class);
        target.iv_proxy_avatar = Utils.findRequiredViewAsType(source, R.id.iv_proxy_avatar, "field 'iv_proxy_avatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_authorization, "method 'onAuthorization'");
        // this.view is needed because the local variable of the same name shadows the field.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthorization(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkip'");
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkip(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetProxyPopupWindow target = this.target;
        // A second unbind throws rather than clearing state that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.et_proxy = null;
        target.iv_proxy_avatar = null;

        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
