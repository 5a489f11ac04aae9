/*
 * Confirms or rejects a login that was started by scanning a code, with the scanned code read from
 * the "result" extra. Both buttons send the same scanLogin request with the code, the current
 * user's remark as tokenId, their employee code and system code "UCT". Cancelling also sets
 * failureFlag. On success the screen closes; on a failed response the server message is shown; on
 * a request error only the progress indicator is removed.
 */
package com.sydenex.store.activity;

import android.os.Bundle;
import android.widget.Button;

import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.R;
import com.sydenex.store.service.Api;

/**
 * 扫描登录之后的确认界面
 */
public class LoginConfirmActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_confirm);
        adjustStatusBarPadding(R.id.status_height);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        // Read once here and captured by both click lambdas; if the extra is absent the requests
        // carry null.
        String loginCode = getIntent().getStringExtra("result");
        bindClick((Button) findViewById(R.id.tv_confirm), v -> confirmLogin(loginCode));
        bindClick(findViewById(R.id.tv_cancel), v -> cancelLogin(loginCode));
    }

    private void cancelLogin(String loginCode) {
        showProgress();
        RequestBuild build = RequestBuild.create();
        build.put("loginCode", loginCode);
        build.put("tokenId", UserManager.getInstance().getUserInfo().getRemark());
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        // This flag is the only field that marks the request as a rejection rather than a
        // confirmation of the same code.
        build.put("failureFlag", true);
        build.put("systemCode", "UCT");

        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).scanLogin(body),
                dataInfo -> {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        // A rejection closes the screen without a toast.
                        finish();
                    } else {
                        showToast(dataInfo.getMsg());
                    }
                }, throwable -> dismissLoading()
        );
    }

    private void confirmLogin(String loginCode) {
        showProgress();
        RequestBuild build = RequestBuild.create();
        build.put("loginCode", loginCode);
        build.put("tokenId", UserManager.getInstance().getUserInfo().getRemark());
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("systemCode", "UCT");

        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).scanLogin(body),
                dataInfo -> {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        // Only a confirmed login shows a success toast before closing.
                        showToast("登录成功");
                        finish();
                    } else {
                        showToast(dataInfo.getMsg());
                    }
                }, throwable -> dismissLoading()
        );
    }
}
