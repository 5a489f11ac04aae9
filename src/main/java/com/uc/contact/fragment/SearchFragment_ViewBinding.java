/*
 * Connects the SearchFragment view fields to their layout views and wires three click handlers.
 * Each handler uses a debouncing listener and calls onListClick, onErase or clearHistory. The
 * constructor fills in the fields. unbind then clears those fields and the listeners so the
 * fragment no longer holds the views. It may be called only once.
 */
package com.uc.contact.fragment;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.uc.contact.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners. The clear-history view
     * has no field on the fragment.
     */
    private View recyclerClickView;
    private View eraseView;
    private View clearHistoryView;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // The list view is both a bound field and a click target, so it is found once, cast, and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.rv, "field 'recyclerView' and method 'onListClick'");
        target.recyclerView = Utils.castView(view, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        recyclerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onListClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", EasyRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_search_result = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tv_search_result'", TextView.class);
        target.wrapLayout = Utils.findRequiredViewAsType(source, R.id.wrap_layout_history, "field 'wrapLayout'", WrapLayout.class);
        target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_erase, "field 'iv_erase' and method 'onErase'");
        target.iv_erase = Utils.castView(view, R.id.iv_erase, "field 'iv_erase'", ImageView.class);
        eraseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErase(v);
            }
        });
        target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
        target.tv_no_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'constraintLayout'", ConstraintLayout.class);
        // Found only to attach the clearHistory handler. It is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'clearHistory'");
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearHistory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rl_no_data = null;
        target.et_search = null;
        target.tv_search_result = null;
        target.wrapLayout = null;
        target.ll_search_history = null;
        target.tv_search = null;
        target.iv_erase = null;
        target.iv_notice = null;
        target.tv_no_data_tip = null;
        target.constraintLayout = null;

        // Removing the listeners drops the anonymous classes that keep a reference to the
        // fragment.
        recyclerClickView.setOnClickListener(null);
        recyclerClickView = null;
        eraseView.setOnClickListener(null);
        eraseView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
