/*
 * Declares the Retrofit endpoints, each returning an RxJava Flowable of a DataInfo envelope. There
 * are two parallel families: paths under jira/ exchange IssueInfo and paths under itService/
 * exchange IssueInfo2, matching the two adapter and view variants. Most calls send a JSON
 * RequestBody that the caller builds. Issue creation is multipart, the user lookup is
 * form-encoded, and one detail call is a GET with a query parameter.
 */
package com.sydenex.itdesk.base;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.MethodDescription;
import com.sydenex.itdesk.common.IssueInfo;
import com.sydenex.itdesk.common.IssueInfo2;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ItApi {

    /**
     * The header fixes the JSON content type, so the caller's RequestBody must already hold
     * serialized JSON.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("jira/getIssueList.do")
    Flowable<DataInfo<List<IssueInfo>>> getIssues(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("itService/getIssueList")
    Flowable<DataInfo<List<IssueInfo2>>> getIssues2(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("itService/additionalRating")
    Flowable<DataInfo> additionalRating(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("itService/completedProcess")
    Flowable<DataInfo> comment2(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("itService/notFinishedProcess")
    Flowable<DataInfo> comment3(@Body RequestBody requestBody);

    /**
     * The only GET here: the issue id travels as the issueId query parameter, so the header has no
     * body to describe.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("jira/getIssueById.do")
    Flowable<DataInfo<IssueInfo>> getIssueDetail(@Query("issueId")String issueId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("itService/getIssueById")
    Flowable<DataInfo<IssueInfo2>> getIssueDetail2(@Body RequestBody requestBody);

    /**
     * Text fields go in the part map, with each key naming a form part, and attachments go as a
     * list of prepared file parts; an empty list sends no file parts.
     */
    @Multipart
    @POST("jira/createIssue.do")
    Flowable<DataInfo> creteIssue(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part>filesParams);

    @Multipart
    @POST("itService/createIssue")
    Flowable<DataInfo> creteIssue2(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part>filesParams);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("jira/addComment.do")
    Flowable<DataInfo> comment(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("jira/getPicture.do")
    Flowable<DataInfo<List<String>>> getPic4Base64(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("jira/insertComment.do")
    Flowable<DataInfo> insertComment(@Body RequestBody requestBody);

    /**
     * Form-encoded POST that sends the argument as the empCode field.
     */
    @FormUrlEncoded
    @POST("user/sendEmpCode")
    Flowable<DataInfo<UserInfo>> getUserInfo(@Field("empCode") String userName);

    /**
     * 上报用户离开应用的信息
     */
    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody body);

    /**
     * 是否禁用接口
     */
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody body);

}
