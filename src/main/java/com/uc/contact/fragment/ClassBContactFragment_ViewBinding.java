/*
 * Extends the parent binding with the breadcrumb containers and the tip view, whose click calls
 * onPreClick. The parent constructor binds the inherited fields first. unbind clears this class's
 * bindings and then the parent's.
 */
package com.uc.contact.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class ClassBContactFragment_ViewBinding extends ClassAContactFragment_ViewBinding {
  private ClassBContactFragment target;

  private View tipView;

  @UiThread
  public ClassBContactFragment_ViewBinding(final ClassBContactFragment target, View source) {
    super(target, source);

    this.target = target;

    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ll_hsv = Utils.findRequiredViewAsType(source, R.id.ll_hsv, "field 'll_hsv'", LinearLayout.class);
    tipView = Utils.findRequiredView(source, R.id.tv_tip, "method 'onPreClick'");
    // ButterKnife's debouncing listener drops a second click that comes right after the first.
    tipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassBContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv = null;
    target.ll_hsv = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    tipView.setOnClickListener(null);
    tipView = null;

    // Called last, after this class's own checks and clearing; the parent also throws if its
    // bindings were already cleared.
    super.unbind();
  }
}
