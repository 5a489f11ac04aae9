/*
 * Overrides page loading so that the first load sends the user's code, name and organisation id to
 * a registration endpoint, then opens the address it returns. Two flags stop that request from
 * being sent twice, and let later loads go straight to the inherited page loading.
 */
package com.uc.uwt.activity;

import android.text.TextUtils;

import com.uc.uwt.service.ApiService;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

/**
 * 泛微OA：先在OA登记当前用户(fwuser/add.do)，再打开它返回的应用地址；商旅平台(jumpToSLPT)的地址由 etrade/forwardETrade.do 返回；推送带来的 navigation_url 优先；
 * 服务端拒绝时提示它的 msg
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
        ApiService api = ServiceHolder.getService(ApiService.class);
        // The inherited url chooses the endpoint: the literal "jumpToSLPT" goes to forwardETrade,
        // anything else to FWUser. A network error still calls open(null), so the page loads with
        // its fallback address.
        ApiBuild.of(this).subscribeWithErrorCallback("jumpToSLPT".equals(url) ? api.forwardETrade(builder.build()) : api.FWUser(builder.build()),
                bean -> {
                    if (bean.isSuccess() || !TextUtils.isEmpty(getIntent().getStringExtra("navigation_url"))) {
                        open(bean.getUrl());
                    } else {
                        showToast(bean.getMsg());
                    }
                }, throwable -> open(null));
    }

    private void open(String pageUrl) {
        registered = true;
        String navigationUrl = getIntent().getStringExtra("navigation_url");
        // The address is chosen in this order: navigation_url, then the server's address, then the
        // existing url. For example, with no navigation_url and a returned "x", the page loads
        // "x".
        if (!TextUtils.isEmpty(navigationUrl)) {
            url = navigationUrl;
        } else if (!TextUtils.isEmpty(pageUrl)) {
            url = pageUrl;
        }
        super.loadPage();
    }
}
