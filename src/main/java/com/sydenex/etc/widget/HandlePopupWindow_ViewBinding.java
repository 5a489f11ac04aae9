/*
 * Connects a HandlePopupWindow to the views of its inflated layout. It looks up three required
 * views by id and stores them in the popup's fields, and it routes the cancel and confirm clicks
 * to onCancel and onConfirm through listeners that filter rapid repeat clicks. The two clicked
 * views are kept so that unbind can detach their listeners and clear the popup's fields; unbind
 * may run only once.
 */
package com.sydenex.etc.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;

public class HandlePopupWindow_ViewBinding implements Unbinder {
    private HandlePopupWindow target;

    private View view;
    private View view2;

    @UiThread
    public HandlePopupWindow_ViewBinding(final HandlePopupWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        // The local variable shadows the field, so this.view is needed to keep the view for
        // unbind.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HandlePopupWindow target = this.target;
        // A second call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_input = null;
        target.tv_letter_count = null;
        target.tv_title = null;

        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
