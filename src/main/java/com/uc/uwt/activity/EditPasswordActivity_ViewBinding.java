/*
 * Connects EditPasswordActivity's annotated fields and handlers to the views under a layout root.
 * The constructor finds each view by id, assigns the activity's fields and attaches focus
 * listeners, text watchers and click listeners that forward to the activity's methods. It keeps
 * its own references to the views and watchers so unbind can detach exactly those listeners after
 * the activity's fields are cleared. unbind may run only once.
 */
package com.uc.uwt.activity;

import android.text.Editable;
import android.text.TextWatcher;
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

public class EditPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private EditPasswordActivity target;

  /**
   * Kept separately because unbind nulls the activity's fields before it detaches these listeners.
   */
  private View viewEtOldPwd;

  /**
   * The same watcher instance is needed later, because removeTextChangedListener removes by
   * instance.
   */
  private TextWatcher etOldPwdTextWatcher;

  private View viewEtNewPwd1;

  private TextWatcher etNewPwd1TextWatcher;

  private View viewEtNewPwd2;

  private TextWatcher etNewPwd2TextWatcher;

  private View viewBtnOk;

  private View viewForgetPwd;

  private View viewMore;

  @UiThread
  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mTvRight'", TextView.class);
    target.mCbOldPwd = Utils.findRequiredViewAsType(source, R.id.cb_old_pwd, "field 'mCbOldPwd'", CheckBox.class);
    // This view serves a field, a focus handler and a text handler, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.et_old_pwd, "field 'mEtOldPwd', method 'onFocusChange', and method 'afterTextChangedTwoOld'");
    target.mEtOldPwd = Utils.castView(view, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    viewEtOldPwd = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards, because the activity asked for the AFTER_TEXT_CHANGED
    // callback only.
    etOldPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedTwoOld(s);
      }
    };
    ((TextView) view).addTextChangedListener(etOldPwdTextWatcher);
    target.mCbNewPwd1 = Utils.findRequiredViewAsType(source, R.id.cb_new_pwd_1, "field 'mCbNewPwd1'", CheckBox.class);
    // Same pattern for the first new-password field; its text changes go to afterTextChanged.
    view = Utils.findRequiredView(source, R.id.et_new_pwd_1, "field 'mEtNewPwd1', method 'onFocusChange', and method 'afterTextChanged'");
    target.mEtNewPwd1 = Utils.castView(view, R.id.et_new_pwd_1, "field 'mEtNewPwd1'", EditText.class);
    viewEtNewPwd1 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etNewPwd1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPwd1TextWatcher);
    target.mCbNewPwd2 = Utils.findRequiredViewAsType(source, R.id.cb_new_pwd_2, "field 'mCbNewPwd2'", CheckBox.class);
    // Focus on this field also triggers the activity's early rule check, and its text changes go
    // to afterTextChangedTwo.
    view = Utils.findRequiredView(source, R.id.et_new_pwd_2, "field 'mEtNewPwd2', method 'onFocusChange', and method 'afterTextChangedTwo'");
    target.mEtNewPwd2 = Utils.castView(view, R.id.et_new_pwd_2, "field 'mEtNewPwd2'", EditText.class);
    viewEtNewPwd2 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etNewPwd2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedTwo(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPwd2TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_edit_passwoed_queding, "field 'mBtnOk' and method 'OnClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_edit_passwoed_queding, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
    // A debouncing listener drops further clicks until the main thread re-enables clicks after the
    // first, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_pwd_forget_pwd, "field 'mTvForgetPwd' and method 'OnClick'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_update_pwd_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The more view has no field binding, only the click handler.
    view = Utils.findRequiredView(source, R.id.more, "method 'OnClick'");
    viewMore = view;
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
    EditPasswordActivity target = this.target;
    // A second call fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mCbOldPwd = null;
    target.mEtOldPwd = null;
    target.mCbNewPwd1 = null;
    target.mEtNewPwd1 = null;
    target.mCbNewPwd2 = null;
    target.mEtNewPwd2 = null;
    target.mBtnOk = null;
    target.mTvForgetPwd = null;

    // Listeners are detached through the stored views, since the activity's fields are already
    // null.
    viewEtOldPwd.setOnFocusChangeListener(null);
    ((TextView) viewEtOldPwd).removeTextChangedListener(etOldPwdTextWatcher);
    etOldPwdTextWatcher = null;
    viewEtOldPwd = null;
    viewEtNewPwd1.setOnFocusChangeListener(null);
    ((TextView) viewEtNewPwd1).removeTextChangedListener(etNewPwd1TextWatcher);
    etNewPwd1TextWatcher = null;
    viewEtNewPwd1 = null;
    viewEtNewPwd2.setOnFocusChangeListener(null);
    ((TextView) viewEtNewPwd2).removeTextChangedListener(etNewPwd2TextWatcher);
    etNewPwd2TextWatcher = null;
    viewEtNewPwd2 = null;
    // Click listeners are cleared the same way for the three clickable views.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
