/*
 * Binds ReportFragment's views and click handlers. The constructor looks up each required view in
 * source and assigns it to the fragment's fields. It then attaches listeners to the three radio
 * rows, which call onRadio1Click through onRadio3Click. The row views are kept so unbind can
 * detach those listeners. unbind also nulls every field the constructor set, and it may run only
 * once.
 */
package com.sydenex.etc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.etc.R;
import com.sydenex.etc.widget.MyGridView;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View radio1View;

  private View radio2View;

  private View radio3View;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing or the view has the wrong type,
    // so a layout mismatch shows up at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'gridView'", MyGridView.class);
    target.rl_commit = Utils.findRequiredViewAsType(source, R.id.rl_commit, "field 'rl_commit'", RelativeLayout.class);
    target.et_subject = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et_subject'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et_content'", EditText.class);
    target.tv_count_1 = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'tv_count_1'", TextView.class);
    target.tv_count_2 = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'tv_count_2'", TextView.class);
    target.iv_radio_2 = Utils.findRequiredViewAsType(source, R.id.iv_radio_2, "field 'iv_radio_2'", ImageView.class);
    target.iv_radio_4 = Utils.findRequiredViewAsType(source, R.id.iv_radio_4, "field 'iv_radio_4'", ImageView.class);
    target.iv_radio_6 = Utils.findRequiredViewAsType(source, R.id.iv_radio_6, "field 'iv_radio_6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_radio_1, "method 'onRadio1Click'");
    radio1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap on a row fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadio1Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_radio_2, "method 'onRadio2Click'");
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadio2Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_radio_3, "method 'onRadio3Click'");
    radio3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadio3Click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.gridView = null;
    target.rl_commit = null;
    target.et_subject = null;
    target.et_content = null;
    target.tv_count_1 = null;
    target.tv_count_2 = null;
    target.iv_radio_2 = null;
    target.iv_radio_4 = null;
    target.iv_radio_6 = null;

    // Removing the listeners stops the radio rows from calling into the fragment after unbind.
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    radio3View.setOnClickListener(null);
    radio3View = null;
  }
}
