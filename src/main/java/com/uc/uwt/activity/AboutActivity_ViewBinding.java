/*
 * Connects AboutActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up three views and assigns them into the activity. It also wraps the back and
 * version-record views in debouncing listeners that call onBack and gotoVersionRecorder. Those two
 * views are kept in fields so unbind can remove their listeners, and unbind can run only once.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View backView;

  private View versionRecorderView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // target is held so unbind can clear the activity's fields; setting it to null marks the
    // bindings as cleared.
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.tv_version_info = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tv_version_info'", TextView.class);
    target.tv_version_tips = Utils.findRequiredViewAsType(source, R.id.tv_version_tips, "field 'tv_version_tips'", TextView.class);
    target.rl_check_version = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'rl_check_version'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_backLayout, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_recoder, "method 'gotoVersionRecorder'");
    versionRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoVersionRecorder(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_info = null;
    target.tv_version_tips = null;
    target.rl_check_version = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    backView.setOnClickListener(null);
    backView = null;
    versionRecorderView.setOnClickListener(null);
    versionRecorderView = null;
  }
}
