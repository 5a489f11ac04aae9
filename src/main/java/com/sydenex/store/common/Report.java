/*
 * Sends usage reports about the signed-in user and the device to the data service, as a login
 * report and as app-operation reports. Both methods build the same JSON fields from UserManager
 * and DeviceInfo. Each posts them through a service keyed by this class's simple name and
 * BaseService1.getDataUrl(), and the reply is ignored.
 */
package com.sydenex.store.common;

import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.service.Api;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton reached through getInstance; it holds no state.
 */
public class Report {

    private final static Report INSTANCE = new Report();

    private Report() {
    }

    public static Report getInstance() {
        return INSTANCE;
    }

    public void reportLogin(String appVersion) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Nothing is sent when no user is signed in.
        if (userInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The employee code is sent twice, under empCode and under empId.
            jsonObject.put("empCode", userInfo.getEmpCode());
            jsonObject.put("empOrg", userInfo.getOrgId());
            jsonObject.put("deviceNumber", DeviceInfo.getDeviceId());
            jsonObject.put("empName", userInfo.getEmpName());
            jsonObject.put("phoneModel", DeviceInfo.model);
            jsonObject.put("empId", userInfo.getEmpCode());
            // Login reports use a fixed app id of 1 and a fixed app name, where reportAppOperation
            // takes both as arguments.
            jsonObject.put("appId", 1);
            jsonObject.put("appName", "壹速通");
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("orgName", userInfo.getOrgName());
            jsonObject.put("deviceType", DeviceInfo.deviceType);
        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and the partly filled object is still
            // sent.
            e.printStackTrace();
        }
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The request is tied to this singleton, and the empty success handler discards the reply.
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getServiceWithUrl(Api.class, Report.class.getSimpleName(), BaseService1.getDataUrl()).loginReport(body), dataInfo -> {

                });

    }

    /**
     * App操作上报
     */
    public void reportApp(long appId, String appName, String appVersion) {
        // The same as reportAppOperation with operateId 1.
        reportAppOperation(appId, appName, appVersion, 1);
    }

    public void reportAppOperation(long appId, String appName, String appVersion, int operateId) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empCode", userInfo.getEmpCode());
            jsonObject.put("empOrg", userInfo.getOrgId());
            jsonObject.put("deviceNumber", DeviceInfo.getDeviceId());
            jsonObject.put("empName", userInfo.getEmpName());
            jsonObject.put("phoneModel", DeviceInfo.model);
            jsonObject.put("empId", userInfo.getEmpCode());
            jsonObject.put("appId", appId);
            jsonObject.put("appName", appName);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("orgName", userInfo.getOrgName());
            jsonObject.put("deviceType", DeviceInfo.deviceType);
            // operateId is the only field beyond the ones reportLogin sends.
            jsonObject.put("operateId", operateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getServiceWithUrl(Api.class, Report.class.getSimpleName(), BaseService1.getDataUrl()).addAppReport(body), dataInfo -> {

                });
    }
}
