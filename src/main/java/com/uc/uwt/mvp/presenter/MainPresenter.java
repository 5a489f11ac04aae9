/*
 * Drives the main screen's server calls. It loads the must-read notices, fetches the schedule
 * list, reports push tokens and uploads schedule changes. The user-scoped requests read the
 * current user from UserManager at call time, so a user must be logged in before they run. Results
 * go to MainView, except the push-key sync, which ignores its response. On dispose the presenter
 * also unregisters itself from the default EventBus.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.bean.MustReadBead;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.MainView;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends UctPresenter {
    private final MainView view;

    public MainPresenter(MainView view) {
        super(view);
        this.view = view;
    }

    public void loadMustReadCount() {
        final RequestBuild b = RequestBuild.create();
        b.put("mdpFlag", 1);
        // The must-read request uses getYmEmpCode, while the other requests here send getEmpCode.
        b.put("currentUserCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        b.put("currentOrgId", UserManager.getInstance().getUserInfo().getOrgId());

        CommonRequestBody body = b.build();
        ApiBuild.of(this).subscribe(
                ServiceHolder.getService(ApiService.class).getMustReadCount(body), info -> {
                    //将必读通知标记为已读、必读
                    if (info != null && info.getDatas() != null
                            && info.getDatas().getNoticeList() != null) {
                        List<AnnouncementContentInfo> noticeList = info.getDatas().getNoticeList();
                        for (AnnouncementContentInfo announcementContentInfo : noticeList) {
                            // Every returned notice is forced to read and must-read (flag 1)
                            // before the view sees it, whatever the server reported.
                            announcementContentInfo.setRead(true);
                            announcementContentInfo.setMustReadFlag(1);
                        }
                        info.getDatas().setNoticeList(noticeList);
                    }
                    // The view is called even when info or its data is null, so showMustReadResult
                    // must handle those cases.
                    view.showMustReadResult(info);
                }
        );
    }

    /**
     * 同步日程
     */
    public void querySchedule() {
        Log.logError("wym", "queryScheduleToIOS 2");

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild b = RequestBuild.create();
        b.put("orgId", userInfo.getOrgId());
        b.put("empCode", userInfo.getEmpCode());
        CommonRequestBody body = b.build();
        ApiBuild.of(this).subscribe(
                ServiceHolder.getService(ApiService.class).queryScheduleToIOS(body), info -> {
                    Log.logError("wym", "queryScheduleToIOS: " + info);
                    // With no data, the view is not called and only a log line is written.
                    if (info.getDatas() != null) {
                        view.showCalendarList(info.getDatas());
                    } else {
                        Log.logError("wym", "queryScheduleToIOS Null");
                    }
                }
        );
    }

    /**
     * 同步推送key
     */
    public void syncPushKeys(String MiKey, String JiGuangKey) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild b = RequestBuild.create();
        b.put("deviceId", DeviceInfo.getDeviceId());
        // systemType is always sent as 1 from here.
        b.put("systemType", 1);
        b.put("miToken", MiKey);
        b.put("jpToken", JiGuangKey);
        b.put("empCode", userInfo.getEmpCode());
        CommonRequestBody body = b.build();
        // subscribeQuietly is given no callback, so neither success nor failure of the sync
        // reaches the view.
        ApiBuild.of(this).subscribeQuietly(
                ServiceHolder.getService(ApiService.class).syncPushKey(body));
    }

    /**
     * 更新日程
     */
    public void updateScheduleFromIOS(List<Map<String, String>> mapList) {
        Log.logError("wym", "updateScheduleToIOS 2");

        // The list is sent as a raw JSON array body, not built through RequestBuild; for example
        // one map {"id":"1"} gives [{"id":"1"}].
        CommonRequestBody body = CommonRequestBody.create(okhttp3.MediaType.parse("application/json"), new com.google.gson.Gson().toJson(mapList));
        ApiBuild.of(this).subscribe(
                ServiceHolder.getService(ApiService.class).updateScheduleFromIOS(body), info -> {
                    Log.logError("wym", "updateScheduleToIOS: " + info);
                    // The response only affects the log; the view is never told the result.
                    if (info.getDatas() == null) {
                        Log.logError("wym", "updateScheduleToIOS Null");
                    }
                }
        );
    }

    @Override
    public void dispose() {
        super.dispose();
        // Unregisters after the base disposal.
        EventBus.getDefault().unregister(this);
    }
}
