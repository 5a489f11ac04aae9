/*
 * First step of password recovery. The screen is built in code with an account field and a next
 * button. The click hands the trimmed account to FindPasswordPresenter1, which answers through
 * showFindPasswordStep1Result; that method either opens the second step or shows the server's
 * message.
 */
package com.uc.uwt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.uc.uwt.mvp.presenter.FindPasswordPresenter1;
import com.uc.uwt.mvp.view.FindPasswordView1;

/**
 * 找回密码第一步：输入账号，校验后带手机号进入第二步
 */
public class FindPasswordActivity1 extends BaseActivity implements FindPasswordView1 {
    private EditText accountEdit;
    private FindPasswordPresenter1 presenter;
    private boolean fromLogin;

    /**
     * Static entry point that packs fromLogin and the prefilled account into the intent that
     * onCreate reads back.
     */
    public static void launch(Context context, boolean fromLogin, String account) {
        Intent starter = new Intent(context, FindPasswordActivity1.class);
        starter.putExtra("fromLogin", fromLogin);
        starter.putExtra("account", account);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        accountEdit = new EditText(this);
        accountEdit.setHint("请输入账号");
        // A null account extra leaves the field empty.
        accountEdit.setText(getIntent().getStringExtra("account"));
        Button next = new Button(this);
        next.setText("下一步");
        root.addView(accountEdit);
        root.addView(next);
        setContentView(root);
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        presenter = new FindPasswordPresenter1(this);
        next.setOnClickListener(v -> {
            // An empty or blank account stops here with a toast, so the presenter is only ever
            // called with a non-empty value.
            if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
                showToast("请输入账号");
                return;
            }
            showProgress();
            presenter.checkAccount(accountEdit.getText().toString().trim());
        });
    }

    @Override
    public void showFindPasswordStep1Result(DataInfo dataInfo) {
        dismissLoading();
        // Needs both success and a non-null payload. The payload's toString is passed on as the
        // phone number, and the account is read from the field again at this point.
        if (dataInfo.isSuccess() && dataInfo.getDatas() != null) {
            FindPasswordActivity2.start(this, fromLogin, dataInfo.getDatas().toString(), accountEdit.getText().toString().trim());
        } else {
            showToast(dataInfo.getMsg());
        }
    }
}
