/*
 * Binds a VideoActivity's video view and clickable image from a source view hierarchy, then undoes
 * that binding. The constructor fills the activity's fields and routes image clicks to onImage.
 * unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pub.devrel.easypermissions.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Held so that unbind can detach the click listener it attached to the image view.
   */
  private View view;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, 2131297058, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onImage'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    // The debouncing listener drops a click that arrives right after another one, so onImage does
    // not fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.mImage = null;

    view.setOnClickListener(null);
    view = null;
  }
}
