/*
 * Binds MainActivity's views from a source hierarchy into the activity's fields and sends clicks
 * on nine of them to the activity's handler methods. The constructor looks up each required view
 * by id and casts it to the field's type. For each clickable view it keeps the raw View in a
 * private field and attaches a DebouncingOnClickListener that forwards to onViewClicked,
 * onTaskSelected, onScheduleSelected, onContract or onPersonalSelected. unbind undoes all of this
 * and may run only once per binding.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind and used there to detect a second call.
   */
  private MainActivity target;

  /**
   * The clickable views are kept here as well as in the activity's fields, so unbind can still
   * remove their listeners after the activity's fields are nulled.
   */
  private View guideHomeThreeLayoutView;

  private View guideHomeTwoLayoutView;

  private View guideHomeOneLayoutView;

  private View btGuide1View;

  private View btGuide2View;

  private View llTaskView;

  private View llAdvancesView;

  private View llContractView;

  private View llPersonalView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // guide_layout is only looked up; no click handler is attached to it.
    target.guide_layout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'guide_layout'", RelativeLayout.class);
    // findRequiredView throws if the id is missing from source, so each of these ids must exist in
    // the inflated layout. All five guide views share onViewClicked, so that handler must tell
    // them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.guide_home_one_layout, "field 'guide_home_one_layout' and method 'onViewClicked'");
    target.guide_home_one_layout = Utils.castView(view, R.id.guide_home_one_layout, "field 'guide_home_one_layout'", FrameLayout.class);
    guideHomeOneLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_home_two_layout, "field 'guide_home_two_layout' and method 'onViewClicked'");
    target.guide_home_two_layout = Utils.castView(view, R.id.guide_home_two_layout, "field 'guide_home_two_layout'", LinearLayout.class);
    guideHomeTwoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_home_three_layout, "field 'guide_home_three_layout' and method 'onViewClicked'");
    target.guide_home_three_layout = Utils.castView(view, R.id.guide_home_three_layout, "field 'guide_home_three_layout'", RelativeLayout.class);
    guideHomeThreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guide_1, "field 'bt_guide_1' and method 'onViewClicked'");
    target.bt_guide_1 = Utils.castView(view, R.id.bt_guide_1, "field 'bt_guide_1'", Button.class);
    btGuide1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guide_2, "field 'bt_guide_2' and method 'onViewClicked'");
    target.bt_guide_2 = Utils.castView(view, R.id.bt_guide_2, "field 'bt_guide_2'", Button.class);
    btGuide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_navigation is only looked up; the tabs inside it get their own listeners below.
    target.ll_navigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'll_navigation'", LinearLayout.class);
    // Each of the four navigation tabs is wired to its own handler rather than a shared one.
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'onTaskSelected'");
    target.ll_task = Utils.castView(view, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    llTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaskSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advances, "field 'll_advances' and method 'onScheduleSelected'");
    target.ll_advances = Utils.castView(view, R.id.ll_advances, "field 'll_advances'", LinearLayout.class);
    llAdvancesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScheduleSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract, "field 'll_contract' and method 'onContract'");
    target.ll_contract = Utils.castView(view, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
    llContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContract(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal, "field 'll_personal' and method 'onPersonalSelected'");
    target.ll_personal = Utils.castView(view, R.id.ll_personal, "field 'll_personal'", LinearLayout.class);
    llPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonalSelected(v);
      }
    });
    // The remaining views are only looked up and cast, with no listeners.
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.tv_personal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    target.tv_advances = Utils.findRequiredViewAsType(source, R.id.tv_advances, "field 'tv_advances'", TextView.class);
    target.iv_advances = Utils.findRequiredViewAsType(source, R.id.iv_advances, "field 'iv_advances'", ImageView.class);
    target.iv_task = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
    // The field iv_announce_point is bound to the view with id iv_advances_point, so renaming
    // either one means updating this line.
    target.iv_announce_point = Utils.findRequiredViewAsType(source, R.id.iv_advances_point, "field 'iv_announce_point'", ImageView.class);
    target.iv_personal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'iv_personal'", ImageView.class);
    target.iv_contract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'iv_contract'", ImageView.class);
    target.tv_contract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tv_contract'", TextView.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
    target.tvSocket = Utils.findRequiredViewAsType(source, R.id.tv_socket, "field 'tvSocket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later call hits the guard above.
    this.target = null;

    target.guide_layout = null;
    target.guide_home_one_layout = null;
    target.guide_home_two_layout = null;
    target.guide_home_three_layout = null;
    target.bt_guide_1 = null;
    target.bt_guide_2 = null;
    target.ll_navigation = null;
    target.ll_task = null;
    target.ll_advances = null;
    target.ll_contract = null;
    target.ll_personal = null;
    target.fl_container = null;
    target.tv_task = null;
    target.tv_personal = null;
    target.tv_advances = null;
    target.iv_advances = null;
    target.iv_task = null;
    target.iv_announce_point = null;
    target.iv_personal = null;
    target.iv_contract = null;
    target.tv_contract = null;
    target.mIvRedPoint = null;
    target.tvSocket = null;

    // Each listener is removed before the stored view is dropped, because the listener holds the
    // activity and would keep it reachable for as long as the view lives.
    guideHomeOneLayoutView.setOnClickListener(null);
    guideHomeOneLayoutView = null;
    guideHomeTwoLayoutView.setOnClickListener(null);
    guideHomeTwoLayoutView = null;
    guideHomeThreeLayoutView.setOnClickListener(null);
    guideHomeThreeLayoutView = null;
    btGuide1View.setOnClickListener(null);
    btGuide1View = null;
    btGuide2View.setOnClickListener(null);
    btGuide2View = null;
    llTaskView.setOnClickListener(null);
    llTaskView = null;
    llAdvancesView.setOnClickListener(null);
    llAdvancesView = null;
    llContractView.setOnClickListener(null);
    llContractView = null;
    llPersonalView.setOnClickListener(null);
    llPersonalView = null;
  }
}
