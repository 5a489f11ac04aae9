/*
 * Runs clock-in and server-time requests for a ClockView. beatSignChecked chains two calls: it
 * first fetches a uuid for the employee code, then builds the clock record with location, device,
 * root and flag fields, encrypts it with RSAUtils.encryptToBase64 and posts it as uctData. The
 * record reply goes to view.onBeatRecordResult or view.confirmClockUpdate, depending on success
 * and the checked flag. fetchTime asks for the employee's time data and hands it to
 * view.showServerTime. Each error callback reports through view.showError with an empty message,
 * and the view field set in the constructor is the only state.
 */
package com.sydenex.clocking.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.RSAUtils;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.clocking.bean.TimeData;
import com.sydenex.clocking.service.Api;
import com.sydenex.clocking.view.ClockView;

import io.reactivex.functions.Consumer;

public class ClockPresenter extends BaseClockPresenter {
    /**
     * Kept as ClockView so the callbacks can reach the clock-specific methods without casting the
     * base view.
     */
    final ClockView view;

    public ClockPresenter(ClockView baseView) {
        super(baseView);
        this.view = baseView;
    }

    /**
     * Unchecked entry point: passing checked=false means a record reply that is not a success goes
     * to view.confirmClockUpdate rather than onBeatRecordResult.
     */
    public void beatSign(int beatType, String latitude, String longitude, int confirmFlag, int dateFlag, String time) {
        beatSignChecked(beatType, latitude, longitude, confirmFlag, dateFlag, time, false);
    }

    /**
     * time is never sent to the server; it is only handed back to view.confirmClockUpdate.
     */
    public void beatSignChecked(final int beatType, String latitude, String longitude, final int confirmFlag, final int dateFlag, final String time, final boolean checked) {
        // 开发环境下使用测试坐标
        if ("dev".equalsIgnoreCase(BaseBuildConfig.environment)) {
            // The caller's coordinates are discarded and replaced by a fixed base point plus
            // CommonUtils.randomDouble(), so each dev submission lands at a shifted spot.
            latitude = String.valueOf(CommonUtils.randomDouble() + 31.196567);
            longitude = String.valueOf(CommonUtils.randomDouble() + 121.265361);
        }
        // These copies are needed because latitude and longitude are reassigned above, and the
        // anonymous Consumer can only capture effectively final locals.
        final String finalLatitude = latitude;
        final String finalLongitude = longitude;
        // The first request carries only empCode; its reply supplies the uuid that is later sent
        // as beatSign in the record.
        RequestBuild signBuild = RequestBuild.create();
        signBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody body2 = signBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).beatSign(body2), new Consumer<DataInfo<JsonObject>>() {
                    @Override
                    public void accept(DataInfo<JsonObject> dataInfos) throws Exception {
                        Log.logInfo("wym", "beatSign>>>>>>>>>>>>>>>>>>>" + dataInfos);
                        JsonObject obj = dataInfos.getDatas();
                        String uuid = null;
                        if (obj.has("uuid")) {
                            JsonElement jsonElement = obj.get("uuid");
                            uuid = jsonElement.getAsString();
                        }
                        // A reply without a uuid stops here silently: no record is sent, and
                        // neither the view nor showError is told.
                        if (uuid == null) {
                            return;
                        }
                        RequestBuild build = RequestBuild.create();
                        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                        build.put("beatingType", beatType);
                        build.put("beatingEquipment", DeviceInfo.getDeviceId());
                        build.put("lat", finalLatitude);
                        build.put("lng", finalLongitude);
                        // The timestamp is taken when the sign reply arrives, not when
                        // beatSignChecked was called.
                        build.put("currentTimestamp", System.currentTimeMillis());
                        build.put("systemType", 1);
                        build.put("equipmentName", DeviceInfo.equipmentName);
                        build.put("rootFlag", CommonUtils.isDeviceRooted() ? 1 : 0);
                        build.put("confirmFlag", confirmFlag);
                        // Sent as a string, unlike confirmFlag, which goes as an int.
                        build.put("currentBeatDateFlag", String.valueOf(dateFlag));
                        build.put("ipAddr", CommonUtils.getLocalIpAddress(BaseApplication.getAppInstance()));
                        build.put("beatSign", uuid);
                        String jsonStr = build.toString();
                        // 打卡数据加密后提交
                        RequestBuild dataBuild = RequestBuild.create();
                        // The whole record JSON is encrypted as one unit, so the posted body holds
                        // only the uctData field.
                        dataBuild.put("uctData", RSAUtils.encryptToBase64(jsonStr.getBytes()));
                        CommonRequestBody body = dataBuild.build();
                        // ClockPresenter.this is required here, since a bare this would be the
                        // enclosing anonymous Consumer.
                        ApiBuild.of(ClockPresenter.this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).beatRecord(body), new Consumer<DataInfo<ClockResult>>() {
                                    @Override
                                    public void accept(DataInfo<ClockResult> dataInfos) throws Exception {
                                        // Example: checked=false with a failed reply calls
                                        // confirmClockUpdate(beatType, confirmFlag, dateFlag,
                                        // time); checked=true always reports the result, success
                                        // or not.
                                        if (checked || dataInfos.isSuccess()) {
                                            view.onBeatRecordResult(dataInfos, beatType);
                                        } else {
                                            view.confirmClockUpdate(beatType, confirmFlag, dateFlag, time);
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.showError("");
                                    }
                                });

                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError("");
                    }
                });
    }

    /**
     * Unlike the record reply, the time reply is passed to showServerTime without checking
     * isSuccess.
     */
    public void fetchTime(String userAccountType) {
        RequestBuild build = RequestBuild.create();
        build.put("userAccountType", userAccountType);
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getTime(body), new Consumer<DataInfo<TimeData>>() {
                    @Override
                    public void accept(DataInfo<TimeData> dataInfos) throws Exception {
                        view.showServerTime(dataInfos.getDatas());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError("");
                    }
                });
    }
}
