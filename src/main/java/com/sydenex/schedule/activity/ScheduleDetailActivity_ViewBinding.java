/*
 * Binds ScheduleDetailActivity's view fields to views in a source view by id when constructed, and
 * clears every one of those fields in unbind. Each findRequired lookup throws an
 * IllegalStateException naming the field when the id is absent, and the typed lookups also throw
 * when the view is not of the stated class. So a layout missing any of these ids fails at bind
 * time, not at first use. unbind may succeed only once per binding, because it drops the target
 * reference.
 */
package com.sydenex.schedule.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.schedule.R;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind, and null afterwards.
     */
    private ScheduleDetailActivity target;

    @UiThread
    public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target, View source) {
        this.target = target;

        target.etTopic = Utils.findRequiredViewAsType(source, R.id.tv_v_1, "field 'etTopic'", EditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_v2, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_v_3, "field 'tvEndTime'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.tv_v_4, "field 'etAddress'", EditText.class);
        // This field is bound as a plain ViewGroup, so any container type at tv_v_4_choose
        // satisfies the type check.
        target.etAddressChoose = Utils.findRequiredViewAsType(source, R.id.tv_v_4_choose, "field 'etAddressChoose'", ViewGroup.class);
        target.etAddressChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_v_4_choose_tv, "field 'etAddressChooseTv'", TextView.class);
        target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_v_5, "field 'tvStaff'", TextView.class);
        target.tvHui = Utils.findRequiredViewAsType(source, R.id.tv_v_51, "field 'tvHui'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        // These four are bound without a type check, so the views at these ids may be of any View
        // class.
        target.rb1 = Utils.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb2 = Utils.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.wxRadio = Utils.findRequiredView(source, R.id.rl_rb_1, "field 'wxRadio'");
        target.ystRadio = Utils.findRequiredView(source, R.id.rl_rb_2, "field 'ystRadio'");
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
        target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
        target.rl_8 = Utils.findRequiredViewAsType(source, R.id.rl_8, "field 'rl_8'", RelativeLayout.class);
        target.tv_v_8 = Utils.findRequiredViewAsType(source, R.id.tv_v_8, "field 'tv_v_8'", TextView.class);
        target.tv_9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv_9'", TextView.class);
        target.cbIsDept = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cbIsDept'", CheckBox.class);
        target.rlIsDept = Utils.findRequiredViewAsType(source, R.id.rl_8_2, "field 'rlIsDept'", RelativeLayout.class);
        target.bt_accept = Utils.findRequiredViewAsType(source, R.id.bt_accept, "field 'bt_accept'", Button.class);
        target.bt_refuse = Utils.findRequiredViewAsType(source, R.id.bt_refuse, "field 'bt_refuse'", Button.class);
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
        target.bt_share = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'bt_share'", Button.class);
      // The last required lookup; a failure here comes after all fields above have already been
      // assigned.
      target.mScheduleBoardroomRl = Utils.findRequiredViewAsType(source, R.id.schedule_boardroom_rl, "field 'mScheduleBoardroomRl'", RelativeLayout.class);
   }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second unbind call
        // hits the null check and throws.
        ScheduleDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field stops the activity from holding these views after unbind; the list
        // must match the fields assigned in the constructor.
        target.etTopic = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.etAddress = null;
        target.etAddressChoose = null;
        target.etAddressChooseTv = null;
        target.tvStaff = null;
        target.tvHui = null;
        target.tv_remark = null;
        target.rb1 = null;
        target.rb2 = null;
        target.wxRadio = null;
        target.ystRadio = null;
        target.spinner = null;
        target.tv_8 = null;
        target.rl_8 = null;
        target.tv_v_8 = null;
        target.tv_9 = null;
        target.cbIsDept = null;
        target.rlIsDept = null;
        target.bt_accept = null;
        target.bt_refuse = null;
        target.ll_1 = null;
        target.tv_5 = null;
        target.bt_share = null;
        target.mScheduleBoardroomRl = null;
    }
}
