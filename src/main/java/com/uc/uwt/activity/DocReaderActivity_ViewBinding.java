/*
 * Connects DocReaderActivity's annotated fields and back click to the inflated views. The
 * constructor looks up each required view by id and keeps the back view, and unbind releases them
 * all.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class DocReaderActivity_ViewBinding implements Unbinder {
  private DocReaderActivity target;

  private View backView;

  @UiThread
  public DocReaderActivity_ViewBinding(final DocReaderActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.rl_container2 = Utils.findRequiredViewAsType(source, R.id.rl_container2, "field 'rl_container2'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession and forwards the rest to
    // onBack.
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
    DocReaderActivity target = this.target;
    // unbind works only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rl_container = null;
    target.rl_container2 = null;
    target.tv_title = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
