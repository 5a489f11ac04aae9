/*
 * Changes the wallet transaction password from three inputs: old password, new password and its
 * repeat. The button handler runs the checks in order and stops at the first failure with a toast.
 * It then sends MD5 hashes of the old and new passwords to updateAccountTransPassword, along with
 * the account id from the purseInfo intent extra and the current user's employee code and phone.
 * On success it shows a toast and closes; otherwise it shows the server's message.
 */
package com.uc.uwt.activity;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * 修改钱包密码
 */

public class ModifyPursePwActivity extends BaseSwipeBackActivity {

    @BindView(R.id.et_1)
    EditText et_1;
    @BindView(R.id.et_2)
    EditText et_2;
    @BindView(R.id.et_3)
    EditText et_3;
    @BindView(R.id.bt_next)
    Button bt_next;

    // 验证6位数字
    private boolean isNotSixDigits(String input) {
        // Anchored at both ends, so find behaves like a full match: "123456" passes, while "12345"
        // and "12a456" are reported as not six digits.
        String regex = "^\\d{6}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return !matcher.find();
    }

    // 验证全为同一数字
    private boolean isAllSameDigit(String input) {
        // The backreference makes the first digit repeat one or more times: "111111" matches and
        // "111112" does not. It runs only after the six-digit check, so in practice it sees
        // six-digit input.
        String regex = "^(\\d)\\1+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_wallet_password);
        adjustStatusBarPadding(R.id.status_bar);
        // Views must be bound before bindClick below uses bt_next.
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // purseInfo is captured by the click handler and not null-checked, so a missing extra
        // fails only when the request is built.
        PurseInfo purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
        bindClick(bt_next, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The old password is only checked for being non-empty; the format rules apply to
                // the new password alone.
                if (TextUtils.isEmpty(et_1.getText().toString())) {
                    showToast("旧密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_2.getText().toString())) {
                    showToast("支付密码不能为空");
                    return;
                }
                // The two new entries are compared before their format is checked, so a mismatch
                // is reported before a bad format.
                if (!TextUtils.equals(et_2.getText().toString(), et_3.getText().toString())) {
                    showToast("支付密码与重复密码不一致");
                    return;
                }
                if (isNotSixDigits(et_2.getText().toString())) {
                    showToast("密码必须为6位数字");
                    return;
                }
                if (isAllSameDigit(et_2.getText().toString())) {
                    showToast("密码不能为同一数字");
                    return;
                }
                if (RegExUtils.isSequentialNumber(et_2.getText().toString())) {
                    showToast("密码不能是顺序数字");
                    return;
                }
                // The progress indicator shown here is dismissed in both the success and the error
                // callback.
                showProgress();
                RequestBuild build = RequestBuild.create();
                build.put("accountId", purseInfo.getAccountId());
                // Only MD5 hashes of the old and new passwords go into the request, never the
                // typed text.
                build.put("transPassword", MD5.md5(et_1.getText().toString()));
                build.put("newTransPassword", MD5.md5(et_2.getText().toString()));
                build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                build.put("mobile", UserManager.getInstance().getUserInfo().getPhone());
                CommonRequestBody body = build.build();
                ApiBuild.of(this)
                        .subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class)
                                .updateAccountTransPassword(body), result -> {
                            dismissLoading();
                            if (result.isSuccess()) {
                                showToast("密码修改成功");
                                finish();
                            } else {
                                showToast(result.getMsg());
                            }
                        }, throwable -> {
                            // A failed request only hides the progress indicator; the user sees no
                            // message.
                            dismissLoading();
                        });
            }
        });
    }
}
