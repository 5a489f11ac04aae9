/*
 * Lists store applications and adds one to the current user's list for AppStoreView. Before each
 * list or add call, checkYmpSwitch chooses between a newer and an older endpoint. That choice
 * comes from BaseApplication.debugFlag when it is set, and otherwise from a switch lookup. The
 * same step writes the choice into the shared BaseApplication.offlineMode flag. Results reach the
 * view through showAddedApplications or showAddResult, and failures reach it through showError.
 */
package com.sydenex.store.presenter;

import android.text.TextUtils;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.IYMPSwitchByTypeCode;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppMenuNewBean;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.AppStoreView;

import java.util.ArrayList;
import java.util.List;

public class AppStorePresenter extends StorePresenter {
    /**
     * The constructor's view, kept with its concrete type so callbacks can reach store-specific
     * methods.
     */
    private final AppStoreView storeView;

    public AppStorePresenter(AppStoreView view) {
        super(view);
        storeView = view;
    }

    /**
     * Resolves the switch for the caller. When debugFlag is set, its value is used at once and the
     * network answer is only logged. Otherwise the answer, or the error handler, supplies the
     * value.
     */
    private void checkYmpSwitch(IYMPSwitchByTypeCode code) {
        // 已有本地设定值时先直接回调，接口结果仅在未设定时生效
        if (BaseApplication.debugFlag != null) {
            code.onSwitchIsOpen(BaseApplication.debugFlag);
            // offlineMode always receives the same value that was just given to the callback.
            BaseApplication.offlineMode = BaseApplication.debugFlag;
        }
        // The lookup request goes out regardless of debugFlag. Each handler acts only while
        // debugFlag is still null.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findYMPSwtichByTypeCode(), info -> {
            Log.logError("wym", "findYMPSwtichByTypeCode: " + info);
            if (BaseApplication.debugFlag == null) {
                // The switch is open only for a successful response with isSwitch equal to "1".
                // Anything else, including a successful response with "0", closes it.
                if (info.isSuccess() && TextUtils.equals("1", info.getIsSwitch())) {
                    code.onSwitchIsOpen(true);
                    BaseApplication.offlineMode = true;
                } else {
                    code.onSwitchIsOpen(false);
                    BaseApplication.offlineMode = false;
                }
            }
        }, e1 -> {
            // A lookup error counts as a closed switch, which routes the caller to the older
            // endpoint.
            if (BaseApplication.debugFlag == null) {
                code.onSwitchIsOpen(false);
                BaseApplication.offlineMode = false;
            }
        });
    }

    /**
     * 获取应用
     */
    public void loadApplications(String appName, int currentPage) {
        // Both branches filter by appName, but they page differently: only the older branch sends
        // currentPage.
        checkYmpSwitch(new IYMPSwitchByTypeCode() {
            @Override
            public void onSwitchIsOpen(boolean isOpen) {
                if (isOpen) {
                    // The newer listing always asks with systemCode "UCT001" and appId 1, and it
                    // ignores currentPage.
                    RequestBuild builder = RequestBuild.create();
                    builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("systemCode", "UCT001");
                    builder.put("applicationName", appName);
                    builder.put("appId", 1);
                    CommonRequestBody body = builder.build();
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getApplicationsNew(body), info -> {
                        // An unsuccessful response updates nothing on the view. A successful one
                        // with null datas shows an empty list. For example, three AppMenuNewBean
                        // entries become three AppMenuBean rows, converted in their original
                        // order.
                        if (info.isSuccess()) {
                            List<AppMenuBean> list = new ArrayList<>();
                            if (info.getDatas() != null) {
                                for (AppMenuNewBean bean : info.getDatas()) {
                                    list.add(bean.formatToAppMenuBean());
                                }
                            }
                            storeView.showAddedApplications(list);
                        }
                    }, e -> {
                        storeView.showError(e.getMessage());
                    });

                } else {
                    // The older listing pages at 20 rows and sends an empty summary. Its rows go
                    // straight to the view with no conversion.
                    RequestBuild builder = RequestBuild.create();
                    builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("orgCode", UserManager.getInstance().getUserInfo().getOrgId());
                    builder.put("appName", appName);
                    builder.put("summary", "");
                    builder.put("currentPage", currentPage);
                    builder.put("pageSize", 20);
                    CommonRequestBody body = builder.build();
                    // Errors reach the view as an empty message, so the view cannot tell why the
                    // request failed.
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getApplications(body), info -> storeView.showAddedApplications(info.getRows()), e -> storeView.showError(""));
                }
            }
        });
    }

    /**
     * 添加应用
     */
    public void addApplication(long appId, String appName, int position) {
        // position is not sent to the server. It is passed back through showAddResult, together
        // with the returned data, so the view knows which row the result belongs to.
        checkYmpSwitch(new IYMPSwitchByTypeCode() {
            @Override
            public void onSwitchIsOpen(boolean isOpen) {
                if (isOpen) {
                    // The newer add endpoint gets fixed appId 1 and deleteFlag 0, plus the
                    // application's name and id.
                    RequestBuild builder = RequestBuild.create();
                    builder.put("appId", 1);
                    builder.put("deleteFlag", 0);
                    builder.put("applicationName", appName);
                    builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("applicationId", appId);
                    CommonRequestBody body = builder.build();
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).addApplicationNew(body), info -> storeView.showAddResult(info.isSuccess(), info.getMsg(), position, info.getDatas()), e -> storeView.showError(""));

                } else {
                    // The older add endpoint gets the employee's code and name and the application
                    // id. appName is not used here.
                    RequestBuild builder = RequestBuild.create();
                    builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("empName", UserManager.getInstance().getUserInfo().getEmpName());
                    builder.put("applicationId", appId);
                    CommonRequestBody body = builder.build();
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).addApplication(body), info -> storeView.showAddResult(info.isSuccess(), info.getMsg(), position, info.getDatas()), e -> storeView.showError(""));
                }
            }
        });
    }
}
