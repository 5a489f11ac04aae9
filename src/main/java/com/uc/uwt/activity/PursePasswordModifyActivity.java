/*
 * First step of changing the purse password. It requests an SMS verification code for the
 * signed-in user's phone and employee code and runs a 60-second resend countdown through
 * ShortMessageTimer. Once at least six characters are entered, it passes the code and the received
 * PurseInfo on to PursePasswordSettingActivity. The countdown is keyed by employee code, so
 * reopening this screen while it runs keeps the resend label disabled.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.bean.PurseInfo;
import com.uc.uwt.common.CountDownCallBack;
import com.uc.uwt.common.ShortMessageTimer;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import java.util.Locale;

public class PursePasswordModifyActivity extends BaseSwipeBackActivity implements CountDownCallBack, TextWatcher {
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_tip_2)
    TextView tv_tip_2;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_next)
    Button bt_next;

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;


    /**
     * Both tv_tip_2 and tv_get_code call this. Only a successful response starts the countdown, a
     * failure shows the server message, and a thrown error just hides the progress indicator.
     */
    private void sendVerificationCode() {
        showProgress();
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("mobile", UserManager.getInstance().getUserInfo().getPhone());
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ApiService.class).getVerificationCode(requestBody), dataInfo -> {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        startCountDown();
                    } else {
                        showToast(dataInfo.getMsg());
                    }
                }, throwable -> dismissLoading());
    }

    /**
     * Also shows the phone number in the tip and disables the resend label until onComplete
     * enables it again. The subscription key is the employee code, the same key onCreate checks
     * with isCounting.
     */
    public void startCountDown() {
        tv_tip.setText(Html.fromHtml(String.format(getResources().getString(R.string.modify_select),
                UserManager.getInstance().getUserInfo().getPhone())));
        tv_get_code.setEnabled(false);
        ShortMessageTimer.TimerSubscription subscription = new ShortMessageTimer.TimerSubscription();
        subscription.setCallBack(this);
        subscription.setKey(UserManager.getInstance().getUserInfo().getEmpCode());
        subscription.setSeconds(60);
        ShortMessageTimer.subscribe(subscription);
    }

    @Override
    public void onTick(long secondsLeft) {
        // secondsLeft is shown with a seconds suffix, and the label is disabled again if it was
        // enabled while the count runs.
        tv_get_code.setText(String.format(Locale.getDefault(), "%d秒", secondsLeft));
        if (tv_get_code.isEnabled()) {
            tv_get_code.setEnabled(false);
        }
    }

    @Override
    public void onComplete() {
        tv_get_code.setText(getText(R.string.get_verification_code));
        tv_get_code.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_password_modify);
        adjustStatusBarPadding(R.id.root_view);
        ButterKnife.bind(this);

        PurseInfo purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
        // Without the purseInfo extra, onCreate stops here and no click handler is attached, not
        // even the back button's.
        if (purseInfo == null) {
            return;
        }
        findViewById(R.id.back_img_btn).setOnClickListener(view -> finish());

        bindClick(tv_tip_2, view -> sendVerificationCode());
        bindClick(bt_next, view -> {
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                showToast("请输入验证码");
            } else {
                startActivity(new Intent(PursePasswordModifyActivity.this, PursePasswordSettingActivity.class)
                        .putExtra("code", et_code.getText().toString())
                        .putExtra("purseInfo", purseInfo));
            }
        });
        bindClick(tv_get_code, view -> sendVerificationCode());

        // A countdown left running for this employee from an earlier visit is subscribed to again;
        // otherwise the resend label starts enabled.
        if (ShortMessageTimer.isCounting(UserManager.getInstance().getUserInfo().getEmpCode())) {
            startCountDown();
        } else {
            tv_get_code.setEnabled(true);
        }

        et_code.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The next button turns on from six characters; for example, five typed digits keep it
        // disabled.
        bt_next.setEnabled(s.length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextUpdate(String s) {

    }
}
