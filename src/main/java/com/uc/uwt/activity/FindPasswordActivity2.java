/*
 * Second step of password recovery: it shows the masked phone number passed in from step one, asks
 * the server to send a verification code, and checks the code the user types. onCreate binds the
 * views, then initFromIntent decrypts the number and creates the presenter. Clicks go through the
 * presenter, whose replies arrive in onSendCodeResult and onVerifyCodeResult. A ShortMessageTimer
 * keyed by the account number drives the resend countdown through onTick and onComplete, so a
 * countdown still running from an earlier visit resumes here. A correct code opens step three with
 * the value the server returned.
 */
package com.uc.uwt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.uc.uwt.R;
import com.uc.uwt.common.CountDownCallBack;
import com.uc.uwt.common.ShortMessageTimer;
import com.uc.uwt.mvp.presenter.FindPasswordPresenter2;
import com.uc.uwt.mvp.view.FindPasswordView2;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.util.AES;

/**
 * 找回密码，第二步，输入验证码
 */

public class FindPasswordActivity2 extends BaseActivity implements FindPasswordView2, CountDownCallBack {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.cb_account_icon)
    CheckBox mCbAccountIcon;
    @BindView(R.id.et_tel_num)
    EditText mEtTelNUm;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    FindPasswordPresenter2 presenter;
    private boolean isFromLogin = true;
    /**
     * The encrypted number exactly as received; only the decrypted phone is sent to the server.
     */
    private String telNum;
    private String accountNum;
    private String phone;//解密后的手机号

    /**
     * Reads the extras written by start. It must run after ButterKnife.bind because it writes
     * into the bound views.
     */
    private void initFromIntent() {
        mTvTitle.setText("找回密码");
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", true);
        telNum = getIntent().getStringExtra("telNum");
        accountNum = getIntent().getStringExtra("accountNum");
        phone = AES.decrypt(telNum, "YOUR_AES_KEY", "YOUR_AES_IV");
        // Hides the characters at index 3 to 6 for display, e.g. "13812345678" becomes "138" +
        // "****" + "5678" = "138****5678". An empty result or one of seven characters or fewer
        // leaves the field as laid out.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String temp = phone.substring(0, 3) + "****" + phone.substring(7);
            mEtTelNUm.setText(temp);
        }
        // Created before any click can arrive, since OnClick calls the presenter directly.
        presenter = new FindPasswordPresenter2(this);
        // A countdown still running for this account keeps the button locked; otherwise it is
        // enabled so a code can be requested.
        if (ShortMessageTimer.isCounting(accountNum)) {
            startCountDown(60);
        } else {
            mTvGetCode.setEnabled(true);
        }
    }

    /**
     * 跳转到第二步
     *
     * @param context
     * @param telNum
     */
    public static void start(Context context, boolean isFromLogin, String telNum, String accountNum) {
        // These extra keys must match the ones read in initFromIntent. telNum is passed encrypted
        // and is decrypted on arrival.
        Intent starter = new Intent(context, FindPasswordActivity2.class);
        starter.putExtra("telNum", telNum);
        starter.putExtra("accountNum", accountNum);
        starter.putExtra("isFromLogin", isFromLogin);
        context.startActivity(starter);
    }

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    void OnClick(View view) {
        String telNum = mEtTelNUm.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        switch (view.getId()) {
            // Sends the decrypted phone rather than the masked text in the field; the progress
            // shown here is dismissed in onSendCodeResult.
            case R.id.tv_get_code://获取验证码
                showProgress();
                presenter.sendVerificationCode(phone, accountNum);
                break;
            case R.id.btn_next://下一步
                // An empty code stops here with a hint and no server call; otherwise
                // onVerifyCodeResult handles the reply.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgress();
                presenter.checkVerificationCode(accountNum, phone, code);
                break;
        }
    }

    @OnFocusChange({R.id.et_tel_num})
    void OnFocusChange(View view, boolean hasFocus) {
        // The account icon's checked state mirrors whether the phone field has focus.
        mCbAccountIcon.setChecked(hasFocus);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_2);
        ButterKnife.bind(this);
        initFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTextUpdate(String text) {
    }


    @Override
    public void onSendCodeResult(DataInfo dataInfo) {
        dismissLoading();
        // A result code of 0 means the message was sent, which starts the countdown; any other
        // code shows the server's message and leaves the button enabled for a retry.
        if (dataInfo.getCode() == 0) {
            startCountDown(60);
            Toast.makeText(this, "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
        } else {
            showToast(dataInfo.getMsg());
        }
    }

    @Override
    public void onVerifyCodeResult(DataInfo dataInfo) {
        dismissLoading();
        // The returned data, as a string, becomes step three's reset key, passed along with the
        // account and the plain phone number.
        if (dataInfo.getCode() == 0) {
            //跳转到第三步，输入密码
            FindPasswordActivity3.start(this, isFromLogin, accountNum, phone, dataInfo.getDatas().toString());
        } else {
            showToast(dataInfo.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Locks the button at once rather than on the first tick, so it cannot be pressed again before
     * the timer reports. The subscription always runs for 60 seconds.
     */
    public void startCountDown(int timeCount) {
        mTvGetCode.setEnabled(false);
        ShortMessageTimer.TimerSubscription timerSubscription = new ShortMessageTimer.TimerSubscription();
        timerSubscription.setCallBack(this);
        // This is the same key isCounting checks in initFromIntent.
        timerSubscription.setKey(accountNum);
        timerSubscription.setSeconds(60);
        ShortMessageTimer.subscribe(timerSubscription);
    }

    @Override
    public void onTick(long secondsLeft) {
        // With 42 seconds left the button reads "42秒"; a button found enabled during a tick is
        // locked again.
        mTvGetCode.setText(secondsLeft + "秒");
        if (mTvGetCode.isEnabled()) {
            mTvGetCode.setEnabled(false);
        }
    }

    @Override
    public void onComplete() {
        // Restores the get-code label and unlocks the button once the timer ends.
        mTvGetCode.setText(getText(R.string.content_mesage_get_verify_code));
        mTvGetCode.setEnabled(true);
    }
}
