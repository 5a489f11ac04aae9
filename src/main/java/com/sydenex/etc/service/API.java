/*
 * Declares the Retrofit endpoints the app posts to, each a relative path resolved against the
 * Retrofit instance's base URL. Every call returns a cold Flowable, so no request is sent until a
 * subscriber attaches. Depending on the endpoint, the response is parsed into either the shared
 * DataInfo wrapper or EtcDataInfo, so callers unwrap results differently per method.
 */
package com.sydenex.etc.service;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.MethodDescription;
import com.sydenex.etc.bean.ContactInfo;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.bean.UserExtraInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface API {

    @MethodDescription("判断应用是否下线")
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody body);

    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody body);

    /**
     * The declared JSON content type replaces the media type of whatever RequestBody the caller
     * passes, so this endpoint always goes out as JSON in UTF-8.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("correspondence/findByempNamePagination")
    Flowable<EtcDataInfo<List<ContactInfo>>> searchPerson(@Body RequestBody body);

    /**
     * Takes no parameters, so the POST goes out without a request body.
     */
    @POST("contactExec/findExecutiveInfo")
    Flowable<DataInfo<List<UserExtraInfo>>> findExecutiveInfo();

    @POST("contactExec/findWhetherManager")
    Flowable<DataInfo<UserExtraInfo>> findWhetherManager(@Body RequestBody body);

    @POST("contactExec/setAgent")
    Flowable<EtcDataInfo> setProxy(@Body RequestBody body);

    @POST("contactExec/findSuggestInfo")
    Flowable<EtcDataInfo<List<SuggestHistoryInfo>>> findSuggestInfo(@Body RequestBody body);

    @POST("contactExec/executivesReply")
    Flowable<EtcDataInfo> executivesReply(@Body RequestBody body);

    @POST("contactExec/executivesPostils")
    Flowable<EtcDataInfo> executivesPostils(@Body RequestBody body);

    @POST("contactExec/executivesFocus")
    Flowable<EtcDataInfo> executivesFocus(@Body RequestBody body);

    @POST("contactExec/findInfoById")
    Flowable<EtcDataInfo<SuggestHistoryInfo>> findInfoById(@Body RequestBody body);

    /**
     * Multipart request: each map key names a form part holding its RequestBody, and each
     * MultipartBody.Part in the list keeps the name and file headers it was built with.
     */
    @Multipart
    @POST("contactExec/addSuggest")
    Flowable<DataInfo> addSuggest(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> file);

    @POST("contactExec/findHistoricalInfo")
    Flowable<EtcDataInfo<List<SuggestHistoryInfo>>> findHistoricalInfo(@Body RequestBody body);

}
