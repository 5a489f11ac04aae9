/*
 * Binds AppStoreActivity's layout views into its fields and attaches click listeners that forward
 * to its onBackgroundClick, onErase and onBackClick handlers. Each view is looked up by id in the
 * source view and must exist, or binding fails. unbind clears the fields and detaches the
 * listeners. It may run only once; a second call throws IllegalStateException.
 */
package com.sydenex.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.sydenex.store.R;

public class AppStoreActivity_ViewBinding implements Unbinder {
    private AppStoreActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners; the back button is not
     * stored in any activity field.
     */
    private View backgroundView;
    private View eraseView;
    private View backView;

    @UiThread
    public AppStoreActivity_ViewBinding(final AppStoreActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
        target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
        target.title_bar = Utils.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
        // The description string names both the field and the method, so a missing view reports
        // every binding that needs it.
        view = Utils.findRequiredView(source, R.id.rl_background, "field 'rl_background' and method 'onBackgroundClick'");
        target.rl_background = view;
        backgroundView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the main loop
        // has run again, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackgroundClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_erase, "field 'iv_erase' and method 'onErase'");
        // The view is found untyped first, so the same reference can take the listener, then cast
        // and checked to be an ImageView for the field.
        target.iv_erase = Utils.castView(view, R.id.iv_erase, "field 'iv_erase'", ImageView.class);
        eraseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErase(v);
            }
        });
        // rl_back is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppStoreActivity target = this.target;
        // Clearing target first makes a repeated unbind fail rather than silently touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rl_no_data = null;
        target.et_key = null;
        target.title_bar = null;
        target.rl_background = null;
        target.iv_erase = null;

        // Removing the listeners drops their references to the activity along with the field
        // references.
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        eraseView.setOnClickListener(null);
        eraseView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
