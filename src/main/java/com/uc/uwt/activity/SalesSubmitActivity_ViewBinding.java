/*
 * Connects SalesSubmitActivity's annotated view fields to the views in a layout and later releases
 * them. The constructor looks up each id in the source view and assigns the cast result to the
 * matching field; findRequiredViewAsType throws when a view is absent or of another type. unbind
 * nulls the same fields and the stored target, so after it the activity can no longer reach those
 * views through its fields.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class SalesSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is how a repeated unbind call is
     * detected.
     */
    private SalesSubmitActivity target;

    /**
     * Strings such as "field 'iv_back'" serve only to name the field in the error raised for a
     * missing or mistyped view.
     */
    @UiThread
    public SalesSubmitActivity_ViewBinding(SalesSubmitActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_1_2 = Utils.findRequiredViewAsType(source, R.id.tv_1_2, "field 'tv_1_2'", TextView.class);
        target.tv_2_2 = Utils.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv_2_2'", TextView.class);
        target.tv_3_2 = Utils.findRequiredViewAsType(source, R.id.tv_3_2, "field 'tv_3_2'", TextView.class);
        target.tv_4_2 = Utils.findRequiredViewAsType(source, R.id.tv_4_2, "field 'tv_4_2'", TextView.class);
        target.tv_5_2 = Utils.findRequiredViewAsType(source, R.id.tv_5_2, "field 'tv_5_2'", EditText.class);
        target.tv_6_2 = Utils.findRequiredViewAsType(source, R.id.tv_6_2, "field 'tv_6_2'", EditText.class);
        target.tv_7_2 = Utils.findRequiredViewAsType(source, R.id.tv_7_2, "field 'tv_7_2'", EditText.class);
        target.tv_8_2 = Utils.findRequiredViewAsType(source, R.id.tv_8_2, "field 'tv_8_2'", EditText.class);
        target.tv_8_3 = Utils.findRequiredViewAsType(source, R.id.tv_8_3, "field 'tv_8_3'", EditText.class);
        target.s_1 = Utils.findRequiredViewAsType(source, R.id.s_1, "field 's_1'", Switch.class);
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", Button.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
        target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
        target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalesSubmitActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_1_2 = null;
        target.tv_2_2 = null;
        target.tv_3_2 = null;
        target.tv_4_2 = null;
        target.tv_5_2 = null;
        target.tv_6_2 = null;
        target.tv_7_2 = null;
        target.tv_8_2 = null;
        target.tv_8_3 = null;
        target.s_1 = null;
        target.tv_commit = null;
        target.rl_root = null;
        target.rl_1 = null;
        target.rl_2 = null;
        target.rl_3 = null;
    }
}
