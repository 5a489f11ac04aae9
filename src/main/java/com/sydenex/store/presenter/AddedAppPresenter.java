/*
 * Sends the requests behind the app-store home screen and hands each result to the AppStoreView
 * passed in. Listing and removing added apps first run checkSwitch. Its answer picks one of two
 * endpoint sets and is also written to BaseApplication.offlineMode. Clock-in chains two requests:
 * the uuid returned by the first goes into an RSA-encrypted payload for the second. Most requests
 * take the signed-in user's employee code from UserManager, and all of them are subscribed through
 * ApiBuild.of.
 */
package com.sydenex.store.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataBuried;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.IYMPSwitchByTypeCode;
import com.sydenex.base.bean.YMPSwitchInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.RSAUtils;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppMenuNewBean;
import com.sydenex.store.bean.AppPermissionInfo;
import com.sydenex.store.bean.AppStoreDataInfo;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.AppStoreView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddedAppPresenter extends StorePresenter {

    /**
     * Receives the results and errors reported by the handlers below.
     */
    private final AppStoreView view;

    public AddedAppPresenter(AppStoreView view) {
        super(view);
        this.view = view;
    }

    /**
     * 更新排序 新
     */
    public void updateSortNew(List<Long> applicationIds) {
        // The body is raw JSON with a fixed appId of 1, and the server receives the ids in list
        // order.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("appId", 1);
            jsonObject.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            // An empty list sends an empty applicationIdList, while a null list throws here,
            // outside the JSONException catch.
            for (Long applicationId : applicationIds) {
                jsonArray.put(applicationId);
            }
            jsonObject.put("applicationIdList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // No result handler is given, so the view is not told whether the save worked.
        ApiBuild.of(this).subscribeQuietly(ServiceHolder.getService(Api.class).updSortNew(body));
    }

    /**
     * 获取已添加程序
     */
    public void loadAddedApps() {
        // When the switch is open, the new endpoint is called with appId 1 and a fixed systemCode.
        // When it is closed, the older endpoint is called with empCode and orgCode.
        checkSwitch(new IYMPSwitchByTypeCode() {
            @Override
            public void onSwitchIsOpen(boolean isOpen) {
                if (isOpen) {
                    RequestBuild requestBuild = RequestBuild.create();
                    requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    requestBuild.put("appId", 1);
                    requestBuild.put("systemCode", "UCT001");
                    CommonRequestBody body = requestBuild.toBody();
                    ApiBuild.of(this)
                            .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getAddedApplicationsNew(body),
                                    (Consumer<DataInfo<List<AppMenuNewBean>>>) dataInfo -> {
                                        if (dataInfo.isSuccess()) {
                                            // Each AppMenuNewBean is converted to an AppMenuBean.
                                            // A success with null data still reaches the view, as
                                            // an empty list.
                                            List<AppMenuBean> appMenuBeanList = new ArrayList<>();
                                            if (dataInfo.getDatas() != null) {
                                                for (AppMenuNewBean appMenuNewBean : dataInfo.getDatas()) {
                                                    appMenuBeanList.add(appMenuNewBean.formatToAppMenuBean());
                                                }
                                            }
                                            view.showAddedApplications(appMenuBeanList);
                                        }
                                    }, throwable -> {
                                        view.showError(throwable.getMessage());
                                    });
                } else {
                    RequestBuild requestBuild = RequestBuild.create();
                    requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    requestBuild.put("orgCode", UserManager.getInstance().getUserInfo().getOrgId());
                    CommonRequestBody body = requestBuild.toBody();
                    ApiBuild.of(this)
                            .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getAddedApplications(body),
                                    (Consumer<AppStoreDataInfo<List<AppMenuBean>>>) dataInfo -> {
                                        // In both branches a non-success reply is dropped without
                                        // notice; only thrown errors reach showError.
                                        if (dataInfo.isSuccess()) {
                                            view.showAddedApplications(dataInfo.getDatas());
                                        }
                                    }, throwable -> {
                                        view.showError(throwable.getMessage());
                                    });
                }
            }
        });

    }

    /**
     * 快捷图标未读数量
     */
    public void loadUnreadCount() {
        // Only a success updates the view. The error handler just reads the message and shows
        // nothing.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).FWUnReadCount(UserManager.getInstance().getUserInfo().getEmpCode())
                        , dataInfo -> view.showShortCutReminds(dataInfo.getDatas()), Throwable::getMessage);
    }

    /**
     * 获取选择消息类型
     */
    public void loadMessageCategory() {
        // Always asks for the first page of 10 categories.
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("currentPage", 1);
        build.put("pageSize", 10);
        CommonRequestBody body = build.toBody();
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(Api.class).getMessageCategory(body),
                        dataInfo -> {
                            // A null reply is ignored; otherwise the view gets its rows.
                            if (dataInfo == null) {
                                return;
                            }
                            view.showMessageList(dataInfo.getRows());
                        });
    }

    /**
     * Reports the switch state through the callback. In the non-debug case the callback runs
     * exactly once, after the reply or error arrives.
     */
    private void checkSwitch(IYMPSwitchByTypeCode iympSwitchByTypeCode ){
        // A non-null debugFlag overrides the server: the callback runs synchronously, before the
        // request is even sent.
        if (BaseApplication.debugFlag != null) {
            iympSwitchByTypeCode.onSwitchIsOpen(BaseApplication.debugFlag);
            BaseApplication.offlineMode = BaseApplication.debugFlag;
        }
        // The request is sent in both cases because the reply also carries the annual-display
        // flag.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findYMPSwtichByTypeCode(),
                        (Consumer<YMPSwitchInfo>) dataInfo -> {
                            // This is independent of the switch and of isSuccess: an isShowAnnual
                            // of "1" alone shows the switch info.
                            if (TextUtils.equals("1", dataInfo.getIsShowAnnual())) {
                                view.showYmpSwitch(dataInfo);
                            }
                            // When debugFlag is null, a success with isSwitch "1" means open and
                            // any other reply means closed. offlineMode is assigned after the
                            // callback returns, so code run inside the callback still sees the
                            // previous value.
                            if(BaseApplication.debugFlag==null){
                                if (dataInfo.isSuccess()
                                        && TextUtils.equals("1", dataInfo.getIsSwitch())) {
                                    iympSwitchByTypeCode.onSwitchIsOpen(true);
                                    BaseApplication.offlineMode = true;
                                } else {
                                    iympSwitchByTypeCode.onSwitchIsOpen(false);
                                    BaseApplication.offlineMode = false;
                                }
                            }
                        }, throwable -> {
                            // A failed request counts as closed unless debugFlag has already
                            // decided the state.
                            if(BaseApplication.debugFlag==null) {
                                iympSwitchByTypeCode.onSwitchIsOpen(false);
                                BaseApplication.offlineMode = false;
                            }
                        });
    }
    /**
     * Fetches the work menu by employee code and org id. A success or code 2000 passes the data to
     * the view; any other reply, or an error, passes null.
     */
    public void loadUctMenu(){
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        CommonRequestBody body = build.toBody();
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findUctMemu(body),
                        dataInfo -> {
                            if(dataInfo.isSuccess()||dataInfo.getCode()==2000){
                                List memuList = dataInfo.getDatas();
                                view.showWorkMenu(memuList);
                            }else{
                                view.showWorkMenu(null);
                            }
                        }, throwable -> {
                            view.showWorkMenu(null);
                        });
    }

    /**
     * 删除程序
     */
    public void removeApplication(long id, int type) {
        // The switch splits this the same way as loadAddedApps. The new endpoint takes appId 1 and
        // the id under "id", while the older endpoint takes it as "applicationId".
        checkSwitch(new IYMPSwitchByTypeCode() {
            @Override
            public void onSwitchIsOpen(boolean isOpen) {
                if (isOpen) {
                    RequestBuild requestBuild = RequestBuild.create();
                    requestBuild.put("appId", 1);
                    requestBuild.put("id", id);
                    requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    CommonRequestBody body = requestBuild.toBody();

                    ApiBuild.of(this)
                            .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).removeApplicationNew(body),
                                    new Consumer<DataInfo>() {
                                        @Override
                                        public void accept(DataInfo dataInfo) throws Exception {
                                            // Both branches echo the id back with the success flag
                                            // and the message; errors report false with the
                                            // exception message.
                                            view.showRemoveResult(dataInfo.isSuccess(), dataInfo.getMsg(), id);
                                        }
                                    }, throwable -> view.showRemoveResult(false, throwable.getMessage(), id));
                } else {
                    RequestBuild build = RequestBuild.create();
                    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    build.put("applicationId", id);
                    CommonRequestBody body = build.toBody();

                    ApiBuild.of(this)
                            .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).removeApplication(body),
                                    new Consumer<DataInfo>() {
                                        @Override
                                        public void accept(DataInfo dataInfo) throws Exception {
                                            view.showRemoveResult(dataInfo.isSuccess(), dataInfo.getMsg(), id);
                                        }
                                    }, throwable -> view.showRemoveResult(false, throwable.getMessage(), id));
                }
            }
        });
    }

    /**
     * 更新排序,上传 用户修改后app排列 顺序
     */
    public void updateSortById(List<Long> applicationIds) {
        // The older order save sends empCode, empName and the ids as orderList in list order,
        // without handling the result.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            jsonObject.put("empName", UserManager.getInstance().getUserInfo().getEmpName());
            for (Long applicationId : applicationIds) {
                jsonArray.put(applicationId);
            }
            jsonObject.put("orderList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiBuild.of(this).subscribeQuietly(ServiceHolder.getService(Api.class).updSortById(body));
    }

    /**
     * 按id加入关注
     */
    public void updateWatchValue(long id) {
        // No result reaches the view.
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("id", id);
        CommonRequestBody body = build.toBody();

        ApiBuild.of(this).subscribeQuietly(ServiceHolder.getService(Api.class).updWatchVal(body));
    }

    /**
     * 判断程序权限
     */
    public void checkPermission(final long applicationId, final AppMenuBean appMenuBean, int openTpe) {
        // Sends both empCode and ymEmpCode, together with a fixed system code.
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("ymEmpCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        build.put("applicationId", applicationId);
        build.put("appSysCode", "UCT001");
        CommonRequestBody body = build.toBody();

        // There is no error handler. A reply reaches the view together with the appMenuBean and
        // openTpe, passed back unchanged.
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(Api.class).checkApplicationPermission(body),
                        (Consumer<AppPermissionInfo>) result -> {
                            // Logs the result at error level.
                            Log.logError("jdoe", "reqCheckApplicationPermission: " + result);
                            view.showPermissionCheck(result, appMenuBean, openTpe);
                        });
    }

    /**
     * 打卡
     */
    public void clockIn(final int signType, String latitude, String longitude, int isAttendance, int nextDay) {
        // Only when BaseBuildConfig.environment equals "dev", ignoring case, are the caller's
        // coordinates replaced by a fixed base point plus CommonUtils.randomDouble().
        if ("dev".equalsIgnoreCase(BaseBuildConfig.environment)) {//只在dev环境下生效
            latitude = String.valueOf(CommonUtils.randomDouble() + 31.196567);
            longitude = String.valueOf(CommonUtils.randomDouble() + 121.265361);
        }

        // These copies exist because the anonymous classes below need effectively final values,
        // and the parameters may have been reassigned above.
        final String finalLatitude = latitude;
        final String finalLongitude = longitude;

        //1.获取打卡唯一标识
        RequestBuild requestBuild1 = RequestBuild.create();
        // Step one needs only the employee code, and its reply carries the uuid that is sent with
        // the record.
        requestBuild1.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody commonRequestBody1 = requestBuild1.toBody();

        // The second request is sent only from inside this success handler, so the two steps
        // always run in order.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).beatSign(commonRequestBody1),
                        new Consumer<DataInfo<JsonObject>>() {
                            @Override
                            public void accept(DataInfo<JsonObject> dataInfo) throws Exception {

                                Log.logError("jdoe", "beatSign>>>>>>>>>>>>>>>>>>>" + dataInfo);

                                JsonObject datas = dataInfo.getDatas();

                                // A reply without a uuid ends the flow silently, with no second
                                // request and no view call.
                                String uuid = datas.has("uuid") ? datas.get("uuid").getAsString() : null;
                                if (uuid == null) return;

                                //2.上传打卡数据
                                RequestBuild build = RequestBuild.create();
                                build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                                // isAttendance is sent as confirmFlag, nextDay as a string under
                                // currentBeatDateFlag, and rootFlag as 1 on a rooted device,
                                // otherwise 0.
                                build.put("beatingType", signType);
                                build.put("beatingEquipment", DeviceInfo.getDeviceId());
                                build.put("lat", finalLatitude);
                                build.put("lng", finalLongitude);
                                // The timestamp is taken when the uuid reply arrives, not when
                                // clockIn was called.
                                build.put("currentTimestamp", System.currentTimeMillis());
                                build.put("systemType", 1);
                                build.put("equipmentName", DeviceInfo.model);
                                build.put("rootFlag", CommonUtils.isDeviceRooted() ? 1 : 0);
                                build.put("confirmFlag", isAttendance);
                                build.put("currentBeatDateFlag", String.valueOf(nextDay));
                                build.put("ipAddr", CommonUtils.getLocalIpAddress(BaseApplication.getAppInstance()));
                                build.put("beatSign", uuid);

                                // The whole field set is serialised to a string, encrypted by
                                // RSAUtils into base64, and sent as the single field uctData.
                                String data = build.toString();

                                RequestBuild build2 = RequestBuild.create();
                                build2.put("uctData", RSAUtils.encryptToBase64(data.getBytes()));
                                CommonRequestBody body = build2.toBody();
                                ApiBuild.of(this)
                                        .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).beatRecord(body),
                                                new Consumer<DataInfo<ClockResult>>() {
                                                    @Override
                                                    public void accept(DataInfo<ClockResult> dataInfo) throws Exception {
                                                        // A non-success reply shows a fixed failure message;
                                                        // a success reaches the view together with signType.
                                                        if (dataInfo.isSuccess()) {
                                                            view.showClockResult(dataInfo, signType);
                                                        } else {
                                                            view.showError("打卡失败");
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // A thrown error in either step shows an empty
                                                        // message.
                                                        view.showError("");
                                                    }
                                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError("");
                            }
                        });
    }

    /**
     * 上传点击app记录
     */
    public void recordBusiness(DataBuried buried) {
        // Gson serialises the record as the whole JSON body. It is posted to BaseService1.ympUrl
        // plus a trailing slash, through a service keyed by this class name, and the result is not
        // handled.
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), new Gson().toJson(buried));
        ApiBuild.of(this)
                .subscribeQuietly(ServiceHolder.getServiceWithUrl(Api.class, "AddedAppPresenter", BaseService1.ympUrl + "/").businessRecord(body));
    }
}
