/*
 * Second login step, used when SMS verification is required. The first panel sends a code to the
 * user's phone and checks the code the user enters. On success it switches to a second panel whose
 * button opens the main screen. The current user must already be set in UserManager, because its
 * employee code and org id are read in onCreate and in every request. Resending is limited by a
 * 60-second countdown kept in ShortMessageTimer under a per-employee key, so reopening the screen
 * resumes a running countdown.
 */
package com.uc.uwt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.common.CountDownCallBack;
import com.uc.uwt.common.ShortMessageTimer;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.utils.StatusBarUtil;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.common.Report;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 登录验证
 */
public class LoginVerification extends BaseActivity implements CountDownCallBack {

    /**
     * Bound to the back area through the view binding, using a debounced listener.
     */
    @OnClick(R.id.rl_back)
    public void onBack(View view) {
        finish();
    }

    @BindView(R.id.tv_enter)
    TextView tv_enter;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.et_code)
    EditText et_code;

    private String phone;
    /**
     * The employee code plus a fixed suffix. It names this user's countdown in ShortMessageTimer
     * across instances of the screen.
     */
    private String timerKey;

    //发送验证码
    private void requestSmsCode() {
        // The loading shown by the click handler is dismissed on both result and error. The
        // countdown starts only when the server reports success, so a failed send leaves the
        // button usable.
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        build.put("equipmentNum", DeviceInfo.getGlobalDeviceId(this));
        CommonRequestBody commonRequestBody = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).getSmsCode(commonRequestBody),
                ucdataInfo -> {
                    // 隐藏加载框
                    dismissLoading();
                    // 提示结果
                    showToast(ucdataInfo.getMsg());
                    if (ucdataInfo.isSuccess()) {
                        startCountDown();//开始倒计时
                    }
                }, throwable -> dismissLoading());
    }

    private void checkSmsCode() {
        // Sends the code along with device info and push registration ids; no loading is shown
        // here. On success it hides the code panel, shows the enter panel and closes the keyboard.
        // On failure it toasts the server message, but only if it is non-empty.
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("equipmentNum", DeviceInfo.getGlobalDeviceId(this));
        build.put("code", et_code.getText().toString());
        build.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        build.put("equipmentName", DeviceInfo.equipmentName);
        build.put("equipmentType", DeviceInfo.equipmentType);
        build.put("phone", phone);
        build.put("systemType", 1);
        build.put("jpToken", JPushInterface.getRegistrationID(this));
        build.put("miToken", MiPushClient.getRegId(this));
        build.put("phoneNum", DeviceInfo.phoneNum);
        CommonRequestBody commonRequestBody = build.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).checkSms(commonRequestBody),
                ucdataInfo -> {
                    if (ucdataInfo.isSuccess()) {
                        ll_1.setVisibility(View.GONE);
                        ll_2.setVisibility(View.VISIBLE);
                        hideEditTextKeyboard(et_code);
                    } else if (!TextUtils.isEmpty(ucdataInfo.getMsg())) {
                        showToast(ucdataInfo.getMsg());
                    }

                });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.rl_top_title);
        StatusBarUtil.setStatusBarMode(this, "0");

        phone = getIntent().getStringExtra("phone");
        // Masks the middle digits: 12345678901 becomes 123****8901. A number of 7 characters or
        // fewer is not shown at all.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String SubPhone = phone.substring(0, 3) + "****" + phone.substring(7);
            tv_phone_number.setText(SubPhone);
        }

        timerKey = UserManager.getInstance().getUserInfo().getEmpCode() + "_login_verification";

        // Each button ignores further clicks for 2 seconds after one is accepted.
        RxView.clicks(tv_enter).throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Marks the state logged in before opening the main screen and reporting
                        // the login.
                        AppConfig.getInstance((Context) null).set("login state", "log_in");
                        MainActivity.start(LoginVerification.this, true);
                        Report.getInstance().reportLogin(DeviceInfo.loginReportInfo);
                    }
                }//登录
        );

        //获取验证码
        RxView.clicks(tv_get_code).throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showProgress();
                        requestSmsCode();
                    }
                });

        //提交
        RxView.clicks(tv_commit).throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty code is rejected here, without sending a request.
                        if (TextUtils.isEmpty(et_code.getText().toString())) {
                            showToast("请填写验证码");
                        } else {
                            checkSmsCode();
                        }
                    }
                });

        // Resumes a countdown still running for this key; otherwise the button is enabled.
        if (ShortMessageTimer.isCounting(timerKey)) {
            startCountDown();
        } else {
            tv_get_code.setEnabled(true);
        }
    }

    private void startCountDown() {
        // The button is disabled before the timer starts; onTick and onComplete then drive the
        // label.
        tv_get_code.setEnabled(false);
        ShortMessageTimer.TimerSubscription subscription = new ShortMessageTimer.TimerSubscription();
        subscription.setCallBack(this);
        subscription.setKey(timerKey);
        subscription.setSeconds(60);
        ShortMessageTimer.start(subscription);
    }

    @Override
    public void onTextUpdate(String text) {
    }

    @Override
    public void onTick(long secondsLeft) {
        // Shows the seconds left, e.g. 42秒, and keeps the button disabled while counting.
        tv_get_code.setText(String.format("%s%s", secondsLeft, "秒"));
        if (tv_get_code.isEnabled()) {
            tv_get_code.setEnabled(false);
        }
    }

    @Override
    public void onComplete() {
        // Restores the label and enables sending again once the countdown ends.
        tv_get_code.setText(getText(R.string.acquire_verification_code));
        tv_get_code.setEnabled(true);
    }
}
