/*
 * Callbacks through which workbench and app-store results reach the screen. Most of them take the
 * same payload type that an Api call returns, such as AppMenuBean, WorkMenuItem and
 * ShortCutRemindInfo lists or YMPSwitchInfo.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.YMPSwitchInfo;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppPermissionInfo;
import com.sydenex.store.bean.MessageInfo;
import com.sydenex.store.bean.ShortCutRemindInfo;
import com.sydenex.store.bean.WorkMenuItem;

import java.util.List;

public interface AppStoreView extends BaseView {

    void showAddedApplications(List<AppMenuBean> list);

    /**
     * The app bean and list position travel with the permission result, so the implementer can act
     * on the item that started the check.
     */
    void showPermissionCheck(AppPermissionInfo info, AppMenuBean appBean, int position);

    void showAddResult(boolean isSuccess, String msg, int operationLocation, AppMenuBean appInfo);

    void showRemoveResult(boolean isSuccess, String msg,long signTime);

    void showWorkMenu(List<WorkMenuItem> workMenuList);

    void showShortCutReminds(List<ShortCutRemindInfo> list);

    void showError(String errorMsg);

    void showMessageList(List<MessageInfo> messageInfo);

    /**
     * This receives the whole DataInfo envelope rather than the unwrapped ClockResult, along with
     * the list position.
     */
    void showClockResult(DataInfo<ClockResult> result, int position);

    void showYmpSwitch(YMPSwitchInfo ympSwitch);
}
