/*
 * Third step of password recovery: the user enters a new password twice, it is checked locally
 * against the password rules, and a reset is requested with its MD5 hash, the employee id, the
 * phone number and the reset key from step two. validatePassword records each failed rule in the
 * shared errorTypes list, checkPassword shows one message drawn from it, and the list is emptied
 * after every check. The same validation also runs, without sending, when focus moves to the
 * confirmation field. A successful reply blanks the saved passwords and reopens login, and an info
 * icon toggles a popup beside it.
 */
package com.uc.uwt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.uc.uwt.R;
import com.uc.uwt.mvp.presenter.FindPasswordPresenter3;
import com.uc.uwt.mvp.view.FindPasswordView3;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.utils.RegExUtils;
import com.uc.uwt.utils.WindowUtil;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.util.MD5;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码，第三步，输入密码
 */

public class FindPasswordActivity3 extends BaseActivity implements FindPasswordView3 {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.cb_pwd1)
    CheckBox mCbPwd1;
    @BindView(R.id.et_pwd1)
    EditText mEtPwd1;
    @BindView(R.id.cb_pwd2)
    CheckBox mCbPwd2;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    private FindPasswordPresenter3 presenter;
    private String employeeId;
    private String mobile;
    private String resetPwdKey;
    private String password;
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    /**
     * Rule codes for the current check: 1 for too few character types, 2 for repeated characters,
     * 3 for sequential characters. It must be empty when validatePassword starts, which holds
     * because validatePassword clears it before returning.
     */
    private final List<Integer> errorTypes = new ArrayList<>();
    AppConfig appConfig = AppConfig.getInstance(this);

    /**
     * Reads the extras under the keys written by start. resetPwdKey is the value returned by step
     * two's verification.
     */
    private void initFromIntent() {
        mTvTitle.setText("找回密码");
        presenter = new FindPasswordPresenter3(this);
        boolean isFromLogin = getIntent().getBooleanExtra("isFromLogin", true);
        employeeId = getIntent().getStringExtra("employeeId");
        mobile = getIntent().getStringExtra("mobile");
        resetPwdKey = getIntent().getStringExtra("resetPwdKey");
    }

    private void initPopup() {
        int width = WindowUtil.getScreenSize(getAppCompatActivity()).width;
        LayoutInflater inflater = (LayoutInflater) getAppCompatActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopView = inflater.inflate(R.layout.popup_title, null);
        TextView tv_desc = mPopView.findViewById(R.id.tv_desc);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_desc.getLayoutParams();
        // Fixes the text to half the screen width, e.g. 540 px on a 1080 px wide screen, so long
        // text wraps instead of widening the popup.
        layoutParams.width = 1 * width / 2;
        tv_desc.setLayoutParams(layoutParams);
        popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, the outside-touchable flag lets a touch outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Measured up front with UNSPECIFIED so showRulesPopup knows the popup size before it is first
        // shown.
        mPopView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = mPopView.getMeasuredHeight();
        popupWidth = mPopView.getMeasuredWidth();
    }


    /**
     * 跳转到第三步，输入密码
     *
     * @param context
     * @param isFromLogin
     * @param employeeId
     * @param mobile
     * @param resetPwdKey
     */
    public static void start(Context context, boolean isFromLogin, String employeeId, String mobile, String resetPwdKey) {
        // The extra keys must match those read in initFromIntent.
        Intent intent = new Intent(context, FindPasswordActivity3.class);
        intent.putExtra("isFromLogin", isFromLogin);
        intent.putExtra("employeeId", employeeId);
        intent.putExtra("mobile", mobile);
        intent.putExtra("resetPwdKey", resetPwdKey);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_more, R.id.btn_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Shows the rules popup above the icon when hidden, and dismisses it when already
                // showing.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    showRulesPopup(view);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_submit:
                // Cheap checks run first, in order: both fields filled, at least 8 characters,
                // both entries equal. Each stops at its own toast, and only a password passing all
                // of them reaches the rule checks.
                password = mEtPwd1.getText().toString().trim();
                String pwd2 = mEtPwd2.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 8) {
                    Toast.makeText(getAppCompatActivity(), "密码长度不得少于8位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(pwd2)) {
                    Toast.makeText(this, "两次填写密码不一致,请确认", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passing true means a password that meets every rule is sent to the server.
                validatePassword(true, password);
                break;
        }
    }

    /**
     * Runs only with a non-empty errorTypes and shows a single problem. Length under 8 wins;
     * otherwise the first recorded code is shown, so with codes [1, 3] only the character-type
     * message appears.
     */
    private void checkPassword(String newPassword) {
        if (newPassword.length() < 8) {
            Toast.makeText(this, "密码长度不得少于8位", Toast.LENGTH_SHORT).show();
            errorTypes.clear();
            return;
        }
        if (errorTypes.size() > 0) {
            switch (errorTypes.get(0)) {
                case 1:
                    Toast.makeText(getAppCompatActivity(), "密码必须包含英文字母大写、小写，数字及特殊符号3种类型", Toast.LENGTH_SHORT).show();
                    errorTypes.clear();
                    return;
                case 2:
                    Toast.makeText(getAppCompatActivity(), "不允许出现三位以上重复字符", Toast.LENGTH_SHORT).show();
                    errorTypes.clear();
                    return;
                case 3:
                    Toast.makeText(getAppCompatActivity(), "不允许出现三位以上正序或倒序的字母或者数字", Toast.LENGTH_SHORT).show();
                    errorTypes.clear();
                    return;
            }

        }
    }

    /**
     * rule 密码规则校验
     *
     * @param isFromBtn 判断是否是从按钮触发
     */
    private void validatePassword(boolean isFromBtn, String newPassword) {
        // Each rule is tested independently and codes are appended in the order 1, 2, 3, so
        // checkPassword reports the lowest failing rule.
        if (!RegExUtils.hasThreeCharTypes(getAppCompatActivity(), newPassword)) {
            errorTypes.add(1);
        }
        if (RegExUtils.hasRepeatedChars(getAppCompatActivity(), newPassword)) {
            errorTypes.add(2);
        }
        if (RegExUtils.hasSequentialChars(getAppCompatActivity(), newPassword)) {
            errorTypes.add(3);
        }
        if (errorTypes.size() == 0) {
            // Only the button path sends. The password field was set by OnClick to the same text,
            // and it is hashed with MD5 before leaving the device; the focus path sends nothing.
            if (isFromBtn) {
                showProgress();
                presenter.resetPassword(employeeId, mobile, MD5.md5(password), resetPwdKey);
            }
        } else {
            // Every non-empty list, whether of size 1, 2 or 3, goes to checkPassword.
            if (errorTypes.size() == 2) {
                checkPassword(newPassword);
            } else if (errorTypes.size() == 3) {
                checkPassword(newPassword);
            } else if (errorTypes.size() == 1) {
                checkPassword(newPassword);
            }
        }
        // Clears the codes whichever path ran, so the next check starts empty.
        errorTypes.clear();
    }

    /**
     * Mirrors focus onto the icon of whichever password field changed.
     */
    @OnFocusChange({R.id.et_pwd1, R.id.et_pwd2})
    void OnFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_pwd1:
                mCbPwd1.setChecked(hasFocus);
                break;
            case R.id.et_pwd2:
                mCbPwd2.setChecked(hasFocus);
                break;
        }
    }

    @OnFocusChange({R.id.et_pwd2})
    void onFocusChange(View view, boolean hasFocus) {
        String pwd1 = mEtPwd1.getText().toString();
        if (hasFocus) {
            if (!TextUtils.isEmpty(pwd1)) {
                validatePassword(false, pwd1);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_3);
        // Binding comes first because initFromIntent writes the title view.
        ButterKnife.bind(this);
        initFromIntent();
        initPopup();
    }

    @Override
    public void showFindPasswordStep3Result(DataInfo dataInfo) {
        dismissLoading();
        // Code 0 means the reset succeeded: both stored password values are blanked, every
        // activity is finished, and login opens. Other codes empty both fields so the password
        // must be typed again, and show the server's message.
        if (dataInfo.getCode() == 0) {
            Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();
            appConfig.set("passWord","");
            appConfig.set("ky_password","");
            BaseActivity.finishAll();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            mEtPwd1.setText("");
            mEtPwd2.setText("");
            showToast(dataInfo.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard using the first password field's window token.
        hideKeyboard(mEtPwd1.getWindowToken());
    }

    /**
     * Places the popup above the view with x = view left + half its width − 4/5 of the popup
     * width, and y = view top − popup height. For an icon at (900, 200) that is 60 wide and a
     * 600×150 popup: x = 900 + 30 − 480 = 450 and y = 200 − 150 = 50. The popup then sits just
     * above the icon, with its point 4/5 of the way across over the icon's center.
     */
    public void showRulesPopup(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(
                view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - popupWidth * 4 / 5,
                location[1] - popupHeight
        );
    }
}
