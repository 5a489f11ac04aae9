/*
 * Withdrawal screen for a purse passed in the intent as "purseInfo". onCreate shows the available
 * balance and target account, links to the record and password screens, then fetches withdrawal
 * config for the account. Only when that succeeds with data is the commit button armed and the
 * hint texts filled. Commit sends the amount, account, hashed password and employee code to
 * createTransfer, and closes the screen on success.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.bean.PurseInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.MD5;

import java.util.Locale;
import java.util.Map;

public class WithdrawalActivity extends BaseSwipeBackActivity {
    @BindView(R.id.bt_commit)
    Button bt_commit;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_6)
    TextView forgetPw;
    @BindView(R.id.tv_bill_record)
    TextView tv_bill_record;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_tip_1)
    TextView tv_tip_1;
    @BindView(R.id.tv_tip_2)
    TextView tv_tip_2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdrawal);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        PurseInfo purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
        // Without purse info there is no account to query, so the screen closes before any click
        // handler or request is set up.
        if (purseInfo == null) {
            finish();
            return;
        }
        bindClick(this.tv_bill_record,
                v -> startActivity(new Intent(this, WithdrawalsRecordActivity.class).putExtra("purseInfo", purseInfo)));
        bindClick(this.forgetPw,
                v -> startActivity(new Intent(this, PursePasswordModifyActivity.class).putExtra("purseInfo", purseInfo)));
        this.tv_money.setText(String.valueOf(purseInfo.getAvailMoney()));
        // When the purse has no third-party account, the tip keeps the text it has in the layout.
        if (!TextUtils.isEmpty(purseInfo.getThirdAccount())) {
            this.tv_tip_2.setText(String.format("提现到支付宝%s", new Object[]{purseInfo.getThirdAccount()}));
        }
        // The progress indicator stays up until either the result callback or the error callback
        // dismisses it.
        showProgress();
        RequestBuild build = RequestBuild.create();
        build.put("accountId", purseInfo.getAccountId());
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).queryUwConfig(body), dataInfo -> {
            dismissLoading();
            if (dataInfo.isSuccess() && dataInfo.getDatas() != null) {
                // Commit is bound only here. Before a successful config response, or after a
                // failed one, tapping the button does nothing.
                bindCommitButton(purseInfo);
                showTransferHints(dataInfo.getDatas());
            } else {
                showToast(dataInfo.getMsg());
            }
        }, e -> dismissLoading());
    }

    /**
     * The transfer tip uses the config values under keys 1001 and 1005, and the amount hint uses
     * 1002 and 1003. If a key is absent from the map, String.format prints it as null.
     */
    private void showTransferHints(Map<String, String> map) {
        this.tv_tip_1.setText(String.format("预计%s小时内到账，今日可提现%s次", new Object[]{map.get("1001"), map.get("1005")}));
        this.et_input.setHint(String.format(Locale.getDefault(), "请输入%s-%s之间的提现金额", new Object[]{map.get("1002"), map.get("1003")}));
    }

    private void bindCommitButton(final PurseInfo purseInfo) {
        bindClick(this.bt_commit, v -> {
            // An empty amount is ignored with no message. Any non-empty text is sent exactly as
            // typed and is not checked against the hinted range here.
            if (TextUtils.isEmpty(this.et_input.getText().toString())) {
                return;
            }
            showProgress();
            RequestBuild build = RequestBuild.create();
            build.put("accountId", purseInfo.getAccountId());
            build.put("transMoney", this.et_input.getText().toString());
            build.put("transAccount", purseInfo.getThirdAccount());
            // The password is sent only as its MD5 hash, never as typed.
            build.put("transPassword", MD5.md5(this.et_password.getText().toString()));
            build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            CommonRequestBody body = build.build();
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).createTransfer(body), dataInfo -> {
                dismissLoading();
                // Success closes the screen. Failure shows the server message and keeps the inputs
                // for another try.
                if (dataInfo.isSuccess()) {
                    finish();
                } else {
                    showToast(dataInfo.getMsg());
                }
            }, e -> dismissLoading());
        });
    }
}
