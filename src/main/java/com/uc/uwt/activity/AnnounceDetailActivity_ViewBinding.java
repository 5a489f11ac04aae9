/*
 * Connects AnnounceDetailActivity's annotated fields and its back button to the views of its
 * layout. The constructor looks up each view by id under the given root and assigns it to the
 * matching field, then wires R.id.back to onBack through a debouncing listener. unbind undoes all
 * of this. A lookup fails with an exception naming the field when the id is missing or the view
 * has the wrong type.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.uc.uwt.R;
import com.uc.uwt.widget.LineProgressView;

public class AnnounceDetailActivity_ViewBinding implements Unbinder {

    private AnnounceDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View backView;

    @UiThread
    public AnnounceDetailActivity_ViewBinding(AnnounceDetailActivity target, View view) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mLineProgressView = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'mLineProgressView'", LineProgressView.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.title_view = Utils.findRequiredView(view, R.id.title_view, "field 'title_view'");
        target.rl_title = Utils.findRequiredView(view, R.id.rl_title, "field 'rl_title'");
        target.rl_404 = Utils.findRequiredView(view, R.id.rl_404, "field 'rl_404'");
        target.tv_right = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.rl_down_count = Utils.findRequiredViewAsType(view, R.id.rl_down_count, "field 'rl_down_count'", RelativeLayout.class);
        target.tv_down_count = Utils.findRequiredViewAsType(view, R.id.tv_down_count, "field 'tv_down_count'", TextView.class);
        target.tv_test = Utils.findRequiredViewAsType(view, R.id.tv_test, "field 'tv_test'", ImageView.class);
        target.rl_container2 = Utils.findRequiredViewAsType(view, R.id.rl_container2, "field 'rl_container2'", RelativeLayout.class);

        View view1;
        view1 = Utils.findRequiredView(view, R.id.back, "method 'onBack'");
        backView = view1;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onBack only
        // once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnounceDetailActivity target = this.target;
        // A second unbind fails, since the first one already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views so the activity no longer holds them after
        // unbinding.
        target.mWebView = null;
        target.mLineProgressView = null;
        target.tv_title=null;
        target.title_view=null;
        target.rl_title=null;
        target.rl_404=null;
        target.tv_right=null;
        target.rl_down_count=null;
        target.tv_down_count=null;
        target.tv_test=null;
        target.rl_container2=null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
