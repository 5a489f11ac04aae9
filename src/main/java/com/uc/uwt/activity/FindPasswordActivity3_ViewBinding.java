/*
 * Connects FindPasswordActivity3 to its layout. The constructor looks up each required view, fills
 * the activity's fields, and routes focus changes of both password fields and clicks on the info
 * icon and the submit button to the activity. unbind clears the fields and removes each listener
 * it set.
 */
package com.uc.uwt.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.uwt.R;

public class FindPasswordActivity3_ViewBinding implements Unbinder {
  private FindPasswordActivity3 target;

  private View viewEtPwd1;

  private View viewEtPwd2;

  /**
   * The icon and the submit button have no fields in the activity; these references exist only so
   * unbind can remove their click listeners.
   */
  private View viewIvMore;

  private View viewBtnSubmit;

  @UiThread
  public FindPasswordActivity3_ViewBinding(final FindPasswordActivity3 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is absent from the layout or
    // the view has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mCbPwd1 = Utils.findRequiredViewAsType(source, R.id.cb_pwd1, "field 'mCbPwd1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_pwd1, "field 'mEtPwd1' and method 'OnFocusChange'");
    target.mEtPwd1 = Utils.castView(view, R.id.et_pwd1, "field 'mEtPwd1'", EditText.class);
    viewEtPwd1 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v, hasFocus);
      }
    });
    target.mCbPwd2 = Utils.findRequiredViewAsType(source, R.id.cb_pwd2, "field 'mCbPwd2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_pwd2, "field 'mEtPwd2', method 'OnFocusChange', and method 'onFocusChange'");
    target.mEtPwd2 = Utils.castView(view, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    viewEtPwd2 = view;
    // A view holds one focus listener, so both handlers bound to the confirmation field share it:
    // OnFocusChange updates the icon first, then onFocusChange runs the early validation.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v, hasFocus);
        target.onFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'OnClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    viewBtnSubmit = view;
    // Debounced like the icon, so a quick double tap on submit runs OnClick once.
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
    FindPasswordActivity3 target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mCbPwd1 = null;
    target.mEtPwd1 = null;
    target.mCbPwd2 = null;
    target.mEtPwd2 = null;

    // Detaching the listeners drops the views' references back to the activity.
    viewEtPwd1.setOnFocusChangeListener(null);
    viewEtPwd1 = null;
    viewEtPwd2.setOnFocusChangeListener(null);
    viewEtPwd2 = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
