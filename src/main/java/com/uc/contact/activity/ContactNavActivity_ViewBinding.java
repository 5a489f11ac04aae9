/*
 * Fills ContactNavActivity's ten bound view fields from a layout root and clears them again in
 * unbind. Each lookup goes through ButterKnife's Utils, which throws if the id is missing or the
 * view has the wrong type, so the layout must contain all ten ids. No click listeners are attached
 * here; the activity wires its own in init. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.uc.contact.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class ContactNavActivity_ViewBinding implements Unbinder {
    private ContactNavActivity target;

    @UiThread
    public ContactNavActivity_ViewBinding(ContactNavActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        // These two are bound as plain View with no cast, so any view type is accepted for these
        // ids.
        target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
        target.netWorkTip = Utils.findRequiredView(source, R.id.rl_network_error, "field 'netWorkTip'");
        target.tv_network_tip = Utils.findRequiredViewAsType(source, R.id.tv_network_tip, "field 'tv_network_tip'", TextView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        target.ll_hsv = Utils.findRequiredViewAsType(source, R.id.ll_hsv, "field 'll_hsv'", LinearLayout.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.iv_back_1 = Utils.findRequiredViewAsType(source, R.id.iv_back_1, "field 'iv_back_1'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactNavActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails the null check above.
        this.target = null;

        target.recyclerView = null;
        target.rl_no_data = null;
        target.netWorkTip = null;
        target.tv_network_tip = null;
        target.rl_root = null;
        target.hsv = null;
        target.ll_hsv = null;
        target.tv_tip = null;
        target.iv_back_1 = null;
        target.iv_close = null;
    }
}
