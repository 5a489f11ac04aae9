/*
 * Runs the change-password screen for the logged-in user. After onCreate binds the views, the
 * confirm button checks the three fields in a fixed order (empty, length, match, differ from old).
 * checkAndSubmit then runs the three password rules, collecting failures in errorCodes. If all
 * rules pass it submits hashed passwords through editPasswordPresenter; otherwise it shows one
 * message. Moving focus into the confirm field runs the same rules without submitting. The
 * forgot-password link asks FindPasswordPresenter1 to check the account, and a successful change
 * clears the stored password and returns to LoginActivity.
 */
package com.uc.uwt.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import butterknife.OnTextChanged;

import com.uc.uwt.R;
import com.uc.uwt.mvp.presenter.EditPasswordPresenter;
import com.uc.uwt.mvp.presenter.FindPasswordPresenter1;
import com.uc.uwt.mvp.view.EditPasswordView;
import com.uc.uwt.mvp.view.FindPasswordView1;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.utils.RegExUtils;
import com.uc.uwt.utils.WindowUtil;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.MD5;

import java.util.ArrayList;
import java.util.List;

import static butterknife.OnTextChanged.Callback.AFTER_TEXT_CHANGED;

/**
 * 修改密码Activity
 */
public class EditPasswordActivity extends BaseActivity implements EditPasswordView, FindPasswordView1 {

    /**
     * Populated by ButterKnife.bind in onCreate and set back to null by the binding's unbind, so
     * none of these views may be used before bind.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right)
    TextView mTvRight;
    /**
     * Each checkbox mirrors whether its paired password field has focus, and is set from
     * onFocusChange.
     */
    @BindView(R.id.cb_old_pwd)
    CheckBox mCbOldPwd;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.cb_new_pwd_1)
    CheckBox mCbNewPwd1;
    @BindView(R.id.et_new_pwd_1)
    EditText mEtNewPwd1;
    @BindView(R.id.cb_new_pwd_2)
    CheckBox mCbNewPwd2;
    @BindView(R.id.et_new_pwd_2)
    EditText mEtNewPwd2;
    @BindView(R.id.tv_update_pwd_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.btn_edit_passwoed_queding)
    Button mBtnOk;
    /**
     * Built once in initPopupWindow and shown or dismissed by the more button.
     */
    private PopupWindow popupWindow;
    private EditPasswordPresenter editPasswordPresenter;
    private FindPasswordPresenter1 findPasswordPresenter;
    private List<Integer> errorFlag = new ArrayList<>();
    /**
     * Measured size of the popup content, used to place the popup directly above its anchor.
     */
    private int popupHeight;
    private int popupWidth;
    /**
     * Holds the value last read from the first new-password field when confirm is pressed.
     * checkAndSubmit takes its own parameter of the same name, which hides this field.
     */
    private String newPassword;
    /*用来存放错误代码*/
    private final List<Integer> errorCodes = new ArrayList<>();

    /**
     * Must run after ButterKnife.bind, because it writes to mTvTitle.
     */
    private void initPresenters() {
        editPasswordPresenter = new EditPasswordPresenter(this);
        mTvTitle.setText("修改密码");
        findPasswordPresenter = new FindPasswordPresenter1(this);
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        // Screen width, of which half becomes the popup text width, e.g. 1080 px gives 540 px.
        int width = WindowUtil.getScreenSize(getAppCompatActivity()).width;
        LayoutInflater inflater = (LayoutInflater) getAppCompatActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_siv_edit_back2, null);
        TextView textWord = (TextView) view.findViewById(R.id.tv_edit_back2_wordnew);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textWord.getLayoutParams();
        layoutParams.width = width / 2;
        textWord.setLayoutParams(layoutParams);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch setting below can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A WRAP_CONTENT popup has no size until it is shown, so the content is measured
        // unconstrained here to know its size for positioning.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    /**
     * 判断属于密码的哪一类的错误  给出提示
     */
    private void showPasswordError(String newPassword) {
        // The focus path reaches here without a length check. A password shorter than 8 characters
        // therefore gets the length message instead of any rule message.
        if (newPassword.length() < 8) {
            Toast.makeText(EditPasswordActivity.this, "密码长度不得少于8位", Toast.LENGTH_SHORT).show();
            errorCodes.clear();
            return;
        }
        // Only the first recorded code is reported. For example, codes [2, 3] show only the
        // repeated-character message.
        if (errorCodes.size() > 0) {
            int error = errorCodes.get(0);
            switch (error) {
                case 1:
                    Toast.makeText(getAppCompatActivity(), "密码必须包含英文字母大写、小写，数字及特殊符号3种类型", Toast.LENGTH_SHORT).show();
                    errorCodes.clear();
                    break;
                case 2:
                    Toast.makeText(getAppCompatActivity(), "不允许出现三位以上重复字符", Toast.LENGTH_SHORT).show();
                    errorCodes.clear();
                    break;
                case 3:
                    Toast.makeText(getAppCompatActivity(), "不允许出现三位以上正序或倒序的字母或者数字", Toast.LENGTH_SHORT).show();
                    errorCodes.clear();
                    break;
            }
        }
    }

    /**
     * One handler serves confirm, forgot-password and more, dispatching on the clicked view's id.
     */
    @OnClick({R.id.btn_edit_passwoed_queding, R.id.tv_update_pwd_forget_pwd, R.id.more})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_passwoed_queding:
                // Values are trimmed, so leading and trailing spaces are neither checked nor
                // submitted.
                String oldPassword = mEtOldPwd.getText().toString().trim();
                newPassword = mEtNewPwd1.getText().toString().trim();
                String newPasswordAgain = mEtNewPwd2.getText().toString().trim();
                // Each check returns on failure, so the user sees at most one message per tap.
                if (TextUtils.isEmpty(oldPassword)) {
                    Toast.makeText(EditPasswordActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(EditPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newPasswordAgain)) {
                    Toast.makeText(EditPasswordActivity.this, "请确认新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length is checked before the match. A 7-character entry gets the length message
                // even when the two new entries differ.
                if (newPassword.length() < 8) {
                    Toast.makeText(getAppCompatActivity(), "密码长度不得少于8位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPassword.equals(newPasswordAgain)) {
                    Toast.makeText(EditPasswordActivity.this, "两次填写密码不一致,请确认", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compared as plain text, before any hashing.
                if (oldPassword.equals(newPassword)) {
                    Toast.makeText(EditPasswordActivity.this, "新旧密码不可一致,请重新设置", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submit mode: the request is only sent if all three rules pass.
                checkAndSubmit(true, newPassword, oldPassword);
                break;
            case R.id.more:
                // Toggles the rules popup anchored on the more view.
                if (null != popupWindow && !popupWindow.isShowing()) {
                    showRulesPopup(v);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_update_pwd_forget_pwd:
                // The progress indicator is dismissed in showFindPasswordStep1Result, and the
                // account code comes from the current user in UserManager.
                showProgress();
                findPasswordPresenter.checkAccount(UserManager.getInstance().getUserInfo().getEmpCode());
                break;
        }
    }

    @OnFocusChange({R.id.et_old_pwd, R.id.et_new_pwd_1, R.id.et_new_pwd_2})
    void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_old_pwd:
                mCbOldPwd.setChecked(hasFocus);
                break;
            case R.id.et_new_pwd_1:
                mCbNewPwd1.setChecked(hasFocus);
                break;
            case R.id.et_new_pwd_2:
                // Runs only on gaining focus with a non-empty first field. Submit mode is false,
                // so only a message can result. This path uses the untrimmed text.
                if (hasFocus && !TextUtils.isEmpty(mEtNewPwd1.getText().toString())) {
                    checkAndSubmit(false, mEtNewPwd1.getText().toString(), "");
                }
                mCbNewPwd2.setChecked(hasFocus);
                break;
        }
    }

    @Override
    public void showFindPasswordStep1Result(DataInfo datas) {
        dismissLoading();
        if (datas.getCode() == 0) {
            FindPasswordActivity2.start(EditPasswordActivity.this, false, datas.getDatas().toString(), UserManager.getInstance().getUserInfo().getEmpCode());
        } else {
            showToast(datas.getMsg());
        }
    }

    @Override
    public void showEditPasswordResult(DataInfo info) {
        dismissLoading();
        if (info.getCode() == 0) {
            AppConfig.getInstance(EditPasswordActivity.this).set("passWord", "");
            Toast.makeText(EditPasswordActivity.this, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getAppCompatActivity(), LoginActivity.class));
            finish();
        } else {
            showToast(info.getMsg());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind before initPresenters, which uses mTvTitle.
        setContentView(R.layout.activity_edit_password);
        ButterKnife.bind(this);
        initPresenters();
        initPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.et_new_pwd_1, callback = AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
    }


    @OnTextChanged(value = R.id.et_new_pwd_2, callback = AFTER_TEXT_CHANGED)
    void afterTextChangedTwo(Editable s) {
    }

    @OnTextChanged(value = R.id.et_old_pwd, callback = AFTER_TEXT_CHANGED)
    void afterTextChangedTwoOld(Editable s) {
    }

    public void showUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Shows the popup above the anchor, with its horizontal centre on the anchor's left edge.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1] - popupHeight);
    }

    public void showRulesPopup(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The popup's four-fifths point lines up with the anchor's centre. For example, anchor
        // x=900 and width 60 with popup width 500 gives x = 930 - 400 = 530; y is the anchor top
        // minus the popup height.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth * 4 / 5, location[1] - popupHeight);
    }

    /**
     * 验证与提交
     */
    private void checkAndSubmit(boolean submitMode, String newPassword, String oldPassword) {
        // All three rules always run, so several codes can be recorded for one password.
        if (!RegExUtils.isComplexPassword(getAppCompatActivity(), newPassword)) {
            errorCodes.add(1);
        }
        if (RegExUtils.hasRepeatedChars(getAppCompatActivity(), newPassword)) {
            errorCodes.add(2);
        }
        if (RegExUtils.hasSequentialChars(getAppCompatActivity(), newPassword)) {
            errorCodes.add(3);
        }
        // With no failures, the password is sent only in submit mode; in focus mode nothing
        // happens.
        if (errorCodes.size() == 0) {
            if (submitMode) {
                // The presenter receives only the MD5.md5 hashes of both passwords.
                final String oldPWD = MD5.md5(oldPassword);
                final String newPWD = MD5.md5(newPassword);
                showProgress();
                editPasswordPresenter.editPassword(oldPWD, newPWD);
            }
        } else if (errorCodes.size() == 2) {
            showPasswordError(newPassword);
        } else if (errorCodes.size() == 3) {
            showPasswordError(newPassword);
        } else if (errorCodes.size() == 1) {
            showPasswordError(newPassword);
        }
        // Emptied on every path, including a submit, so the next check starts with no codes.
        errorCodes.clear();
    }
}
