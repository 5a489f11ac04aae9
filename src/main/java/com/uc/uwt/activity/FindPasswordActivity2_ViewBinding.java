/*
 * Connects FindPasswordActivity2 to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes the phone field's focus changes and the two
 * clicks to the activity's handlers. unbind reverses this by clearing the fields and detaching the
 * listeners it attached.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class FindPasswordActivity2_ViewBinding implements Unbinder {
  private FindPasswordActivity2 target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View viewEtTelNum;

  private View viewBtnNext;

  private View viewTvGetCode;

  @UiThread
  public FindPasswordActivity2_ViewBinding(final FindPasswordActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message if the id is missing
    // from the layout or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mCbAccountIcon = Utils.findRequiredViewAsType(source, R.id.cb_account_icon, "field 'mCbAccountIcon'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_tel_num, "field 'mEtTelNUm' and method 'OnFocusChange'");
    target.mEtTelNUm = Utils.castView(view, R.id.et_tel_num, "field 'mEtTelNUm'", EditText.class);
    viewEtTelNum = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v, hasFocus);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'OnClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing listener ignores further clicks in quick succession, so a double tap on the
    // get-code text runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'OnClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // The next button is debounced the same way, so a double tap runs a single code check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity2 target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mCbAccountIcon = null;
    target.mEtTelNUm = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mBtnNext = null;

    // Removing the listeners drops the views' references back to the activity.
    viewEtTelNum.setOnFocusChangeListener(null);
    viewEtTelNum = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
