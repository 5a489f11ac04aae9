/*
 * Attaches the image browser's pager and indicator row from a root view to ImageBrowserActivity's
 * fields, and clears them on unbind.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
  private ImageBrowserActivity target;

  @UiThread
  public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of the wrong type raises an error naming
    // the quoted field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowserActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.linearLayout = null;
  }
}
