/*
 * Connects ContactInfoActivity's view fields to the views under a given layout root, wires three
 * click handlers, and undoes all of it in unbind. The constructor looks up each view by id through
 * ButterKnife's Utils, which throws when a required view is missing or has the wrong type, so the
 * layout must contain every id listed. The three clickable views are also kept in fields of this
 * class, so unbind can detach their listeners after nulling the target's fields. unbind works
 * once; a second call throws because target is cleared first.
 */
package com.uc.contact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class ContactInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a repeated unbind is detected.
     */
    private ContactInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are nulled
     * separately.
     */
    private View viewDial2;
    private View viewDial;
    private View viewBack;

    @UiThread
    public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
        this.target = target;

        View view;
        target.iv_header_bg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'iv_header_bg'", ImageView.class);
        target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
        target.tv_user_code = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tv_user_code'", TextView.class);
        target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
        // Fetched as a plain View first so the same object can be cast into the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.iv_dial_2, "field 'iv_dial_2' and method 'dial'");
        target.iv_dial_2 = Utils.castView(view, R.id.iv_dial_2, "field 'iv_dial_2'", ImageView.class);
        viewDial2 = view;
        // ButterKnife's debouncing listener forwards the click to dial and suppresses rapid
        // repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dial(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dial, "field 'iv_dial' and method 'apply'");
        // iv_dial is bound as a TextView, and its click goes to apply, not dial.
        target.iv_dial = Utils.castView(view, R.id.iv_dial, "field 'iv_dial'", TextView.class);
        viewDial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.apply(v);
            }
        });
        target.tv_tip_1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tv_tip_1'", TextView.class);
        target.tv_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tv_tip_2'", TextView.class);
        target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
        target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
        target.tv_tip_0 = Utils.findRequiredViewAsType(source, R.id.tv_tip_0, "field 'tv_tip_0'", TextView.class);
        target.tv_tip_4 = Utils.findRequiredViewAsType(source, R.id.tv_tip_4, "field 'tv_tip_4'", TextView.class);
        target.cl_1 = Utils.findRequiredViewAsType(source, R.id.cl_1, "field 'cl_1'", ConstraintLayout.class);
        target.cl_2 = Utils.findRequiredViewAsType(source, R.id.cl_2, "field 'cl_2'", ConstraintLayout.class);
        target.tv_att = Utils.findRequiredViewAsType(source, R.id.tv_att, "field 'tv_att'", TextView.class);
        target.ll_contain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'll_contain'", LinearLayout.class);
        // The scrollView field is bound to the hsv id.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.hzsv, "field 'scrollView'", ScrollView.class);
        // The back view has no field; only its click is bound, to onBack.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call fails the check above.
        this.target = null;

        target.iv_header_bg = null;
        target.iv_user_avatar = null;
        target.tv_user_name = null;
        target.tv_job = null;
        target.tv_user_code = null;
        target.tv_dept = null;
        target.iv_dial_2 = null;
        target.iv_dial = null;
        target.tv_tip_1 = null;
        target.tv_tip_2 = null;
        target.iv_gender = null;
        target.iv_3 = null;
        target.tv_tip_0 = null;
        target.tv_tip_4 = null;
        target.cl_1 = null;
        target.cl_2 = null;
        target.tv_att = null;
        target.ll_contain = null;
        target.scrollView = null;

        // Listeners are removed so the anonymous handlers, which hold the activity, no longer stay
        // attached to the views.
        viewDial2.setOnClickListener(null);
        viewDial2 = null;
        viewDial.setOnClickListener(null);
        viewDial = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
