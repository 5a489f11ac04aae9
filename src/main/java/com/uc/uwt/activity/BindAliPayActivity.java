/*
 * Screen for binding a third-party account to a wallet. It reads a PurseInfo from the launching
 * intent and pre-fills the account field. On a button press it checks the account and a six-digit
 * password, then sends them to createThirdAccount, with the password as an MD5 hash rather than
 * the typed text. A successful reply opens MyPurseActivity and closes this screen; a failed reply
 * shows the server's message.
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
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.MD5;

import java.util.regex.Pattern;

import rx.functions.Action1;

public class BindAliPayActivity extends BaseSwipeBackActivity {
    @BindView(R.id.bt_binding)
    Button bt_binding;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    /**
     * The pattern is anchored at both ends, so this is true unless the whole string is exactly six
     * digits: "123456" gives false, while "12345" or "12345a" gives true.
     */
    private boolean isNotSixDigits(String paramString) {
        return !Pattern.compile("^\\d{6}$").matcher(paramString).find(); //纯6位数字
    }
    /**
     * Matches when one digit is followed by one or more copies of itself up to the end, so
     * "777777" is true and "777778" is false.
     */
    private boolean isAllSameDigit(String paramString) {
        return Pattern.compile("^(\\d)\\1+$").matcher(paramString).find();  //全部为相同数字
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_aliayaccount);
        adjustStatusBarPadding(R.id.status_height);
         findViewById(R.id.iv_back).setOnClickListener(view -> {
             finish();
         });
        // Binding has to run after setContentView so that the annotated fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        PurseInfo purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
       // Without a purseInfo extra, setup stops here: the account field stays blank and the bind
       // button never gets a click handler.
       if (purseInfo==null) return;

        if (!TextUtils.isEmpty(purseInfo.getThirdAccount())) {
            etAccount.setText(purseInfo.getThirdAccount());
        }
        bindClick(bt_binding, new Action1<Void>() {
            @Override public void call(Void aVoid) {
                if (TextUtils.isEmpty(etAccount.getText().toString())){
                    showToast("\u652f\u4ed8\u5b9d\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())){
                    showToast("\u652f\u4ed8\u5b9d\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                // The checks run in order and stop at the first failure, so each toast reports one
                // problem, and length is tested before the repeated-digit and sequence rules.
                if (isNotSixDigits(etPassword.getText().toString())) {    //纯6位数字
                    showToast("\u5bc6\u7801\u5fc5\u987b\u4e3a6\u4f4d\u6570\u5b57");
                    return;
                }
                if (isAllSameDigit(etPassword.getText().toString())) {    //全部为相同数字
                    showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u540c\u4e00\u6570\u5b57");

                    return;
                }
                if (RegExUtils.isSequentialDigits(etPassword.getText().toString())) {   //顺序数字
                    showToast("\u5bc6\u7801\u4e0d\u80fd\u662f\u987a\u5e8f\u6570\u5b57");
                    return;
                }
                showProgress();
                RequestBuild build = RequestBuild.create();
                build.put("accountId",purseInfo.getAccountId());
                build.put("thirdAccount",etAccount.getText().toString());
                build.put("transPassword", MD5.md5(etPassword.getText().toString()));
                CommonRequestBody body = build.build();
                // On error the loading indicator is dismissed and no toast is shown; only a reply
                // whose isSuccess is false shows its message.
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(ApiService.class).createThirdAccount(body), dataInfo -> {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        startActivity(new Intent(BindAliPayActivity.this, MyPurseActivity.class));
                        finish();
                    } else {
                        showToast(dataInfo.getMsg());
                    }
                }, throwable ->dismissLoading());
            }
        });
    }
}
