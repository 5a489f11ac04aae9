/*
 * Connects StaffSelectActivity to its layout. The constructor finds 13 required views under the
 * source root by id and assigns them to the activity's fields. unbind nulls the same fields and
 * releases the activity. It must be constructed after the content view is set, and unbind is
 * allowed only once.
 */
package com.sydenex.schedule.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydenex.schedule.R;
import com.sydenex.schedule.widget.StaffSelectView;

public class StaffSelectActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private StaffSelectActivity target;

  @UiThread
  public StaffSelectActivity_ViewBinding(StaffSelectActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong class in the typed forms, fails here with the quoted
    // field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    // netWorkTip and rl_no_data use the untyped lookup, so any view class is accepted for those
    // ids.
    target.netWorkTip = Utils.findRequiredView(source, R.id.rl_network_error, "field 'netWorkTip'");
    target.tv_network_tip = Utils.findRequiredViewAsType(source, R.id.tv_network_tip, "field 'tv_network_tip'", TextView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ll_hsv = Utils.findRequiredViewAsType(source, R.id.ll_hsv, "field 'll_hsv'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.staffSelectView = Utils.findRequiredViewAsType(source, R.id.sfv, "field 'staffSelectView'", StaffSelectView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call through, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    StaffSelectActivity target = this.target;
    // Throws on a second call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared, so the activity keeps no view references
    // after unbinding.
    target.recyclerView = null;
    target.rl_no_data = null;
    target.netWorkTip = null;
    target.tv_network_tip = null;
    target.hsv = null;
    target.ll_hsv = null;
    target.tv_tip = null;
    target.rl_1 = null;
    target.staffSelectView = null;
    target.sv = null;
    target.tv_confirm = null;
    target.rl_search = null;
    target.rl_2 = null;
  }
}
