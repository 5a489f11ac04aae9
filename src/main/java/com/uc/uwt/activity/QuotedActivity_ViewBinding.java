/*
 * ButterKnife binding for QuotedActivity. The constructor looks up ten views by id in the given
 * root and assigns them to the activity's package-visible fields, which onCreate then uses for
 * listeners and text. unbind reverses this by nulling every field. The fields set here must stay
 * in step with the @BindView fields in QuotedActivity, because both sides use the same names and
 * ids.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class QuotedActivity_ViewBinding implements Unbinder {
  private QuotedActivity target;

  @UiThread
  public QuotedActivity_ViewBinding(QuotedActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not of the stated
    // class, and the quoted field name appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_1_2 = Utils.findRequiredViewAsType(source, R.id.tv_1_2, "field 'tv_1_2'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", Button.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.et_4_2 = Utils.findRequiredViewAsType(source, R.id.et_4_2, "field 'et_4_2'", EditText.class);
    target.tv_2_2 = Utils.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv_2_2'", TextView.class);
    target.rl_result = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rl_result'", RelativeLayout.class);
    target.tv_6_2 = Utils.findRequiredViewAsType(source, R.id.tv_6_2, "field 'tv_6_2'", TextView.class);
    target.tv_7_2 = Utils.findRequiredViewAsType(source, R.id.tv_7_2, "field 'tv_7_2'", TextView.class);
    target.tv_3_2 = Utils.findRequiredViewAsType(source, R.id.tv_3_2, "field 'tv_3_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotedActivity target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_1_2 = null;
    target.tv_commit = null;
    target.rl_2 = null;
    target.et_4_2 = null;
    target.tv_2_2 = null;
    target.rl_result = null;
    target.tv_6_2 = null;
    target.tv_7_2 = null;
    target.tv_3_2 = null;
  }
}
