/*
 * Connects the three bound fields of ClassAContactFragment to views found by id in its inflated
 * layout, and clears them again on unbind.
 */
package com.uc.contact.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class ClassAContactFragment_ViewBinding implements Unbinder {
  private ClassAContactFragment target;

  @UiThread
  public ClassAContactFragment_ViewBinding(ClassAContactFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id, so all three views are
    // required.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAContactFragment target = this.target;
    // Unbinding twice throws, because the first call clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_no_data = null;
    target.constraintLayout = null;
  }
}
