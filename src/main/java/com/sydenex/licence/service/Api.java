/*
 * Declares Retrofit POST calls for licence records, access rights, app-leave reporting, the
 * application logout check and licence images. Each method sends one caller-built RequestBody to a
 * path relative to the Retrofit base URL. Each returns a Flowable of the DataInfo or RowDataInfo
 * response wrapper.
 */
package com.sydenex.licence.service;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.RowDataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.MethodDescription;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {

    /**
     * Paged results come back in a RowDataInfo wrapper, unlike the other calls, which use
     * DataInfo.
     */
    @MethodDescription("证照管理分页查询")
    @POST("licenceManagement/findPagination")
    Flowable<RowDataInfo<String>> getLicenceListInfo(@Body RequestBody jsonParam);

    @MethodDescription("证照管理新增接口")
    @POST("licenceManagement/insert")
    Flowable<DataInfo<String>> addLicence(@Body RequestBody jsonParam);

    @MethodDescription("证照管理更新接口")
    @POST("licenceManagement/update")
    Flowable<DataInfo<String>> updateLicence(@Body RequestBody jsonParam);

    @MethodDescription("证照管理查看详情接口")
    @POST("licenceManagement/queryLicenceManagement")
    Flowable<DataInfo<String>> getLicenceDetail(@Body RequestBody jsonParam);

    /**
     * The payload is a String array, so callers get a list of values rather than a single string.
     */
    @MethodDescription("拥有查看权限")
    @POST("accredit/findAccreditFunction")
    Flowable<DataInfo<String[]>> findAccreditFunction(@Body RequestBody jsonParam);

    /**
     * The raw DataInfo type has no payload type, so callers get only untyped data from this call.
     */
    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody jsonParam);

    /**
     * The only call whose payload is a Token; its parameter is named str but is sent as the body
     * like every other call.
     */
    @MethodDescription("判断应用是否下线")
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody str);

    /**
     * 获取图片base64
     *
     * @param jsonParam 参数
     * @return Flowable
     */
    @MethodDescription("获取图片base64")
    @POST("licenceManagement/queryLicenceImg")
    Flowable<DataInfo<String>> queryLicenceImg(@Body RequestBody jsonParam);
}
