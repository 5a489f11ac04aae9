package com.uc.uwt.activity;

import android.text.TextUtils;

import com.uc.uwt.service.ApiService;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

/**
 * 泛微OA：先在OA登记当前用户(fwuser/add.do)，再打开应用地址；推送带来的 navigation_url 优先
 */
public class FWActivity extends WebBrowserActivity {
    private boolean registered;
    private boolean registering;

    @Override
    protected void loadPage() {
        if (registered) {
            super.loadPage();
            return;
        }
        if (registering) {
            return;
        }
        registering = true;
        UserInfo user = UserManager.getInstance().getUserInfo();
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", user.getEmpCode());
        builder.put("empName", user.getEmpName());
        builder.put("orgId", user.getOrgId());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).FWUser(builder.build()),
                bean -> open(), throwable -> open());
    }

    private void open() {
        registered = true;
        String navigationUrl = getIntent().getStringExtra("navigation_url");
        if (!TextUtils.isEmpty(navigationUrl)) {
            url = navigationUrl;
        }
        super.loadPage();
    }
}
