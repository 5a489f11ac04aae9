/*
 * Connects ProvincesCitySelectActivity's annotated fields to views in the given layout. The
 * constructor looks up each view by id and casts it to the field's type, and unbind clears the
 * fields again.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;
import com.uc.uwt.widget.NoScrollViewPager;

public class ProvincesCitySelectActivity_ViewBinding implements Unbinder {
  private ProvincesCitySelectActivity target;

  @UiThread
  public ProvincesCitySelectActivity_ViewBinding(ProvincesCitySelectActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, with the
    // quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvincesCitySelectActivity target = this.target;
    // A second call throws because target was nulled by the first; after a call the activity holds
    // none of the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mViewPager = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.line_1 = null;
    target.line_2 = null;
    target.line_3 = null;
  }
}
