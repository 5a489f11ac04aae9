/*
 * ButterKnife view binding for GroupMembersSelectActivity. The constructor looks up each bound id
 * in the source view and stores it in the activity's matching field, and a missing view makes the
 * lookup fail. unbind clears those fields and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.sydenex.schedule.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.schedule.R;

public class GroupMembersSelectActivity_ViewBinding implements Unbinder {
  private GroupMembersSelectActivity target;

  @UiThread
  public GroupMembersSelectActivity_ViewBinding(GroupMembersSelectActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which is used in the error raised when the view is
    // absent or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.netWorkTip = Utils.findRequiredView(source, R.id.rl_network_error, "field 'netWorkTip'");
    target.tv_network_tip = Utils.findRequiredViewAsType(source, R.id.tv_network_tip, "field 'tv_network_tip'", TextView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ll_hsv = Utils.findRequiredViewAsType(source, R.id.ll_hsv, "field 'll_hsv'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind call fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.rl_no_data = null;
    target.netWorkTip = null;
    target.tv_network_tip = null;
    target.hsv = null;
    target.ll_hsv = null;
    target.tv_tip = null;
    target.rl_1 = null;
    target.tv_confirm = null;
    target.rl_search = null;
  }
}
