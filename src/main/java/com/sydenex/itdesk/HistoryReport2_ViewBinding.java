/*
 * Connects a HistoryReport2 to its inflated views. The constructor looks up the tab layout and
 * view pager by id, stores them in the activity's fields and wires the back icon to onBackClick.
 * unbind reverses this and may run once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.sydenex.itdesk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.itdesk.widget.MyTabLayout;

public class HistoryReport2_ViewBinding implements Unbinder {
  private HistoryReport2 target;

  private View backView;

  @UiThread
  public HistoryReport2_ViewBinding(final HistoryReport2 target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has the wrong type, the lookup throws, and the quoted text names the
    // field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MyTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onBackClick once.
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
    HistoryReport2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
