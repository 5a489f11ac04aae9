/*
 * Collects a new six-digit payment password twice, checks it locally, and submits its MD5 hash to
 * update the wallet's transaction password. onCreate reads the wallet record and an optional
 * verification code from the launching intent. It wires the commit button only when the wallet
 * record is present. The click handler runs its checks in a fixed order and stops at the first
 * failure with a toast, so each tap shows at most one message. A successful server reply opens
 * MyPurseActivity and closes this screen; a failed reply shows the server message.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.bean.PurseInfo;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.RegExUtils;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.MD5;

import java.util.regex.Pattern;

/**
 * 我的钱包--设置支付密码界面
 */
public class PursePasswordSettingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.bt_commit)
    Button bt_commit;
    @BindView(R.id.etPassword_1)
    EditText etPassword_1;
    @BindView(R.id.etPassword_2)
    EditText etPassword_2;

    /**
     * Optional verification code from the "code" extra; when it is non-empty, the request also
     * carries it along with the user's phone number.
     */
    String verifyCode;

    /**
     * 判断是否不是六个数字。
     * @param password 字符串。
     * @return 返回 true 说明不满足需求，否则满足要求。
     */
    private boolean isNotSixDigits(String password){
        // Anchored pattern for exactly six digits and nothing else: "12345" and "12a456" make this
        // method return true, while "123456" makes it return false.
        String regex = "^\\d{6}$";
        Pattern pattern = Pattern.compile(regex);
        return !pattern.matcher(password).find();
    }

    /*
     * 判断是否全部为同一数字。
     * @param password 六位数字密码。
     * @return 为同一数字重复返回 true，否则返回 false。
     */
    private boolean isRepeatedDigits(String password){
        // Back-reference pattern: one digit followed by one or more copies of the same digit, so
        // "111111" matches and "112111" does not. It runs only after the six-digit check has
        // passed.
        String regex = "^(\\d)\\1+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(password).find();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_password_setting);
        adjustStatusBarPadding(R.id.v_top_bg);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ButterKnife.bind(this);

        // Without this extra no click handler is bound, so the commit button does nothing.
        PurseInfo info = (PurseInfo) getIntent().getSerializableExtra("purseInfo");

        verifyCode = getIntent().getStringExtra("code");

        //校验通过后提交新支付密码，成功后回到钱包界面
        if (info != null) {
            bindClick(bt_commit,v -> {
                if (TextUtils.isEmpty(etPassword_1.getText().toString())){
                    showToast("支付密码不能为空");
                    return;
                }else if (TextUtils.isEmpty(etPassword_2.getText().toString())){
                    showToast("重复密码不能为空");
                    return;
                }else if (!TextUtils.equals(etPassword_1.getText().toString(),etPassword_2.getText().toString())){
                    showToast("支付密码与重复密码不一致");
                    return;
                }else if (isNotSixDigits(etPassword_1.getText().toString())){
                    showToast("密码必须为6位数字");
                    return;
                }else if (isRepeatedDigits(etPassword_1.getText().toString())){
                    showToast("密码不能为同一数字");
                    return;
                }else if (RegExUtils.isSequentialDigits(etPassword_1.getText().toString())){
                    showToast("密码不能是顺序数字");
                    return;
                }

                showProgress();

                RequestBuild builder = RequestBuild.create();
                builder.put("accountId", info.getAccountId());    //钱包id
                // Hashing the second field gives the same result as hashing the first, because the
                // equality check has already passed.
                builder.put("newTransPassword", MD5.md5(etPassword_2.getText().toString()));  //新支付密码（MD5）
                builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                builder.applyCondition(new RequestBuild.BuildCondition() {
                    @Override
                    public void onBuild(RequestBuild request) {
                        // The verification code and the phone number are added together or not at
                        // all.
                        if (!TextUtils.isEmpty(verifyCode)){
                            request.put("verifyCode", verifyCode);  //验证码
                            request.put("mobile", UserManager.getInstance().getUserInfo().getPhone());  //手机号
                        }
                    }
                });
                CommonRequestBody body = builder.build();
                // The error callback only hides the progress indicator, so the user stays on this
                // screen with the entered values kept.
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).updateAccountTransPassword(body), dataInfo -> {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        startActivity(new Intent(PursePasswordSettingActivity.this,MyPurseActivity.class));
                        finish();
                    }else {
                        showToast(dataInfo.getMsg());
                    }
                }, throwable -> {
                    dismissLoading();
                });
            });
        }

    }
}
