/*
 * Connects the content fragment's filter-tab row and list container to their fields by numeric
 * resource id, and unbind clears both fields. Neither view gets a click listener here, because the
 * tabs are created and wired in code.
 */
package com.uc.uwt.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnnouncementContentFragment_ViewBinding implements Unbinder {
  private AnnouncementContentFragment target;

  @UiThread
  public AnnouncementContentFragment_ViewBinding(AnnouncementContentFragment target, View source) {
    this.target = target;

    // Both lookups are required and throw when the layout lacks either id.
    target.rl_filter = Utils.findRequiredViewAsType(source, 2131297324, "field 'rl_filter'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, 2131296655, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementContentFragment target = this.target;
    // A second unbind finds a null target and throws rather than clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rl_filter = null;
    target.frameLayout = null;
  }
}
