/*
 * Loads one application's details and adds that application to the current user's list, reporting
 * each result or error to AppDetailView. Loading calls a single endpoint directly. Adding first
 * runs checkYmpSwitch, which decides between a newer and an older add endpoint. That decision
 * comes from BaseApplication.debugFlag when it is set, and otherwise from a switch lookup request.
 * checkYmpSwitch also writes the decision into the shared BaseApplication.offlineMode flag, so
 * callers must treat that flag as changed by every add.
 */
package com.sydenex.store.presenter;

import android.text.TextUtils;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.IYMPSwitchByTypeCode;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.ApplicationInfo;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.AppDetailView;

import io.reactivex.functions.Consumer;

/**
 * 应用详情的逻辑处理
 */

public class AppDetailPresenter extends StorePresenter {
    /**
     * The same view handed to the base presenter, kept with its concrete type so callbacks can
     * call detail-only methods such as showAppInfo.
     */
    private final AppDetailView detailView;

    public AppDetailPresenter(AppDetailView view) {
        super(view);
        detailView = view;
    }

    /**
     * 获取应用详情
     */
    public void loadAppInfo(long appId) {
        // The request body pairs the current user's employee code with the app id. UserManager
        // must already hold user info, because getEmpCode is called on it without a null check.
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("id", appId);
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getAppInfo(body), new Consumer<DataInfo<ApplicationInfo>>() {
            @Override
            public void accept(DataInfo<ApplicationInfo> info) throws Exception {
                // The payload from getDatas goes to the view unchanged. A null there is passed
                // through, not filtered.
                detailView.showAppInfo(info.getDatas());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any transport or parsing failure reaches the view only as the throwable's
                // message.
                detailView.showError(throwable.getMessage());
            }
        });
    }

    /**
     * Resolves the switch and hands the result to code. When debugFlag is null, the callback runs
     * from the response or from the error handler. When debugFlag is set, the callback runs at
     * once and the response is only logged.
     */
    private void checkYmpSwitch(IYMPSwitchByTypeCode code) {
        // 已有本地设定值时先直接回调，接口结果仅在未设定时生效
        if (BaseApplication.debugFlag != null) {
            code.onSwitchIsOpen(BaseApplication.debugFlag);
            // Keeps offlineMode equal to the value just passed to the callback, so the flag
            // matches the branch the caller takes.
            BaseApplication.offlineMode = BaseApplication.debugFlag;
        }
        // The lookup is sent even when debugFlag is set. The null checks inside the handlers stop
        // a second callback in that case.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findYMPSwtichByTypeCode(), info -> {
            Log.logError("wym", "findYMPSwtichByTypeCode: " + info);
            if (BaseApplication.debugFlag == null) {
                // Only a successful response whose isSwitch is exactly "1" opens the switch. For
                // example, success with "1" gives true, while success with "0", a null value, or
                // an unsuccessful response gives false.
                if (info.isSuccess() && TextUtils.equals("1", info.getIsSwitch())) {
                    code.onSwitchIsOpen(true);
                    BaseApplication.offlineMode = true;
                } else {
                    code.onSwitchIsOpen(false);
                    BaseApplication.offlineMode = false;
                }
            }
        }, e1 -> {
            // A failed lookup is treated the same as a closed switch, so adding falls back to the
            // older endpoint.
            if (BaseApplication.debugFlag == null) {
                code.onSwitchIsOpen(false);
                BaseApplication.offlineMode = false;
            }
        });
    }

    /**
     * 添加应用
     */
    public void addApplication(long appId, String appName) {
        // Both branches report through showOperationResult using the response's success flag and
        // message, and report errors through showError.
        checkYmpSwitch(new IYMPSwitchByTypeCode() {
            @Override
            public void onSwitchIsOpen(boolean isOpen) {
                if (isOpen) {
                    // The newer endpoint receives fixed values appId 1 and deleteFlag 0, together
                    // with the application's name and id.
                    RequestBuild builder = RequestBuild.create();
                    builder.put("appId", 1);
                    builder.put("deleteFlag", 0);
                    builder.put("applicationName", appName);
                    builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("applicationId", appId);
                    CommonRequestBody body = builder.build();
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).addApplicationNew(body), info -> detailView.showOperationResult(info.isSuccess(), info.getMsg()), e -> detailView.showError(e.getMessage()));

                } else {
                    // The older endpoint is keyed by the employee's code, the employee's name and
                    // the application id. appName is not sent on this branch.
                    RequestBuild builder = RequestBuild.create();
                    builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("empName", UserManager.getInstance().getUserInfo().getEmpName());
                    builder.put("applicationId", appId);
                    CommonRequestBody body = builder.build();
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).addApplication(body), new Consumer<DataInfo<AppMenuBean>>() {
                        @Override
                        public void accept(DataInfo<AppMenuBean> info) throws Exception {
                            detailView.showOperationResult(info.isSuccess(), info.getMsg());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            detailView.showError(throwable.getMessage());
                        }
                    });
                }
            }
        });
    }
}
