/*
 * Declares the Retrofit endpoints that the store, message, video, reporting and clock-in screens
 * call. Each returns an RxJava Flowable that sends its HTTP request when subscribed. Nearly every
 * call is a POST whose body the caller builds as an OkHttp RequestBody, and the reply is parsed
 * into a DataInfo or AppStoreDataInfo envelope around a typed payload. Several operations exist
 * twice, as an older endpoint and one marked new, with different paths and sometimes different
 * beans, so each request body must be sent to the endpoint it was built for.
 */
package com.sydenex.store.service;

import com.google.gson.JsonObject;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.YMPSwitchInfo;
import com.sydenex.base.comm.MethodDescription;
import com.sydenex.store.bean.AgencyScheduleInfo;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppMenuNewBean;
import com.sydenex.store.bean.AppPermissionInfo;
import com.sydenex.store.bean.AppStoreDataInfo;
import com.sydenex.store.bean.ApplicationInfo;
import com.sydenex.store.bean.CommentInfo;
import com.sydenex.store.bean.MessageInfo;
import com.sydenex.store.bean.MessageNewInfo;
import com.sydenex.store.bean.MessageTypeNewInfo;
import com.sydenex.store.bean.ShortCutRemindInfo;
import com.sydenex.store.bean.StatusInfo;
import com.sydenex.store.bean.WorkMenuItem;
import com.sydenex.video.bean.VideoInfo;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    @MethodDescription("查询应用列表")
    @POST("application/find")
    Flowable<AppStoreDataInfo<List<AppMenuBean>>> getApplications(@Body RequestBody info);

    /**
     * The new homepage list comes back in the plain DataInfo envelope with AppMenuNewBean items,
     * unlike the AppStoreDataInfo and AppMenuBean results of getApplications, so the two results
     * are not interchangeable for callers.
     */
    @MethodDescription("查询应用列表-新")
    @POST("application/getHomepageList")
    Flowable<DataInfo<List<AppMenuNewBean>>> getApplicationsNew(@Body RequestBody info);

    @MethodDescription("查询已应用列表")
    @POST("application/findAddedByCode")
    Flowable<AppStoreDataInfo<List<AppMenuBean>>> getAddedApplications(@Body RequestBody info);

    @MethodDescription("查询已添加应用列表-新")
    @POST("application/getHomepage.do")
    Flowable<DataInfo<List<AppMenuNewBean>>> getAddedApplicationsNew(@Body RequestBody info);

    @MethodDescription("获取应用详情")
    @POST("application/findDetailById")
    Flowable<DataInfo<ApplicationInfo>> getAppInfo(@Body RequestBody info);

    @MethodDescription("根据消息分类获取消息-新")
    @POST("messageLog/page")
    Flowable<DataInfo<List<MessageNewInfo>>> reqMessageLogPage(@Body RequestBody info);

    /**
     * Calls typed as raw DataInfo leave the payload untyped, so callers can only use the envelope
     * itself.
     */
    @MethodDescription("消息中心阅读")
    @POST("message/updMessageById")
    Flowable<DataInfo> readMessage(@Body RequestBody info);

    @MethodDescription("批量标记已读消息接口-新")
    @POST("messageLog/updateReadListStatus")
    Flowable<DataInfo> updateReadListStatus(@Body RequestBody info);

    @MethodDescription("标记已读消息接口-新")
    @POST("messageLog/updateReadStatus")
    Flowable<DataInfo> updateReadStatus(@Body RequestBody info);

    @MethodDescription("批量删除消息接口-新")
    @POST("messageLog/deleteMessages")
    Flowable<DataInfo> deleteMessages(@Body RequestBody info);

    @MethodDescription("获取消息分类")
    @POST("message/findMessageTypeAll")
    Flowable<AppStoreDataInfo<List<MessageInfo>>> getMessageCategory(@Body RequestBody info);

    @MethodDescription("获取消息分类-新")
    @POST("appMessage/findMessageTypeList")
    Flowable<AppStoreDataInfo<List<MessageTypeNewInfo>>> findMessageTypeList(@Body RequestBody info);

    @MethodDescription("删除消息分类-新")
    @POST("appMessage/deleteMessageType")
    Flowable<DataInfo> deleteMessageType(@Body RequestBody info);


    @MethodDescription("获取消息类别详情")
    @POST("message/findMessageById")
    Flowable<AppStoreDataInfo<MessageInfo>> getMessage(@Body RequestBody info);

    @MethodDescription("获取消息类别列表")
    @POST("message/findMessageByType")
    Flowable<AppStoreDataInfo<List<MessageInfo>>> getMessageList(@Body RequestBody info);

    @MethodDescription("工作台菜单")
    @POST("application/findUctMemu")
    Flowable<DataInfo<List<WorkMenuItem>>> findUctMemu(@Body RequestBody info);

    @MethodDescription("添加单个应用")
    @POST("application/addNumberById")
    Flowable<DataInfo<AppMenuBean>> addApplication(@Body RequestBody info);

    /**
     * Both add endpoints return AppMenuBean, not AppMenuNewBean, even on the new path.
     */
    @MethodDescription("添加单个应用-新")
    @POST("application/addApplication")
    Flowable<DataInfo<AppMenuBean>> addApplicationNew(@Body RequestBody info);

    @MethodDescription("移除单个应用")
    @POST("application/delRelationById")
    Flowable<DataInfo> removeApplication(@Body RequestBody info);

    @MethodDescription("移除单个应用-新")
    @POST("application/deleteApplicationRelation.do")
    Flowable<DataInfo> removeApplicationNew(@Body RequestBody info);


    @MethodDescription("评论")
    @POST("application/addCommentById")
    Flowable<DataInfo> comment(@Body RequestBody info);

    @MethodDescription("获取评论详情")
    @POST("application/findCommentAll")
    Flowable<DataInfo<CommentInfo>> getComments(@Body RequestBody info);

    /**
     * Retrofit uses this explicit Content-Type in place of the media type of the passed
     * RequestBody, so the body is always sent labelled as UTF-8 JSON; this is the only endpoint
     * here with such a header.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("notice/readAdd.do")
    Flowable<DataInfo> read(@Body RequestBody requestBody);

    @MethodDescription("轮播")
    @POST("multimedia/findFlag")
    Flowable<DataInfo<List<VideoInfo>>> getVideoBanner(@Body RequestBody info);

    @MethodDescription("播放记录")
    @POST("multimedia/updWatchVal")
    Flowable<DataInfo<String>> updWatchVal(@Body RequestBody info);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments of the base URL, so this call reaches a different prefix than the relative
     * endpoints.
     */
    @MethodDescription("查询是否有使用应用权限(新EMP平台)")
    @POST("/uct-app-webapi/application/checkApplicationPermission.do")
    Flowable<AppPermissionInfo> checkApplicationPermission(@Body RequestBody info);

    /**
     * One of only two GET calls, it sends neither body nor query, and like
     * checkApplicationPermission it returns its bean directly instead of inside DataInfo.
     */
    @MethodDescription("新应用获取开关-1开 0关")
    @GET("application/findYMPSwtichByTypeCode.do")
    Flowable<YMPSwitchInfo> findYMPSwtichByTypeCode();

    @MethodDescription("查询公告是否已读")
    @POST("notice/findWhetherRead")
    Flowable<DataInfo<StatusInfo>> findWhetherRead(@Body RequestBody info);

    /**
     * addAppReport and leaveAppReport post to the same path, so the server can tell an add from a
     * leave only by the contents of the body.
     */
    @MethodDescription("记录应用添加信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> addAppReport(@Body RequestBody info);

    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody info);

    @MethodDescription("登陆数据搜集")
    @POST("appReport/recordUserLogin")
    Flowable<DataInfo> loginReport(@Body RequestBody info);

    @MethodDescription("扫码登录")
    @POST("user/scanLogin")
    Flowable<DataInfo> scanLogin(@Body RequestBody info);

    @MethodDescription("查询当前代办日程")
    @POST("schedule/queryAgencySchedule")
    Flowable<DataInfo<AgencyScheduleInfo>> queryAgencySchedule(@Body RequestBody info);

    /**
     * This path is root-relative like checkApplicationPermission, so it also bypasses the base
     * URL's path.
     */
    @MethodDescription("业务采集接口")
    @POST("/ymp-data-ms/ympBusinessRecord/add")
    Flowable<DataInfo> businessRecord(@Body RequestBody info);

    @MethodDescription("批量删除")
    @POST("message/delBatchMessage")
    Flowable<DataInfo> batchDelMessage(@Body RequestBody info);

    @MethodDescription("批量已读")
    @POST("message/updBatchRead")
    Flowable<DataInfo> batchReadMessage(@Body RequestBody info);


    @MethodDescription("上传排序-新")
    @POST("application/updateHomepageSort.do")
    Flowable<DataInfo> updSortNew(@Body RequestBody info);

    @POST("application/updSortById")
    Flowable<DataInfo> updSortById(@Body RequestBody info);

    /**
     * The payload arrives as a raw Gson JsonObject rather than a bean, so callers read its fields
     * by name.
     */
    @MethodDescription("打卡加密戳")
    @POST("beating/beatSign")
    Flowable<DataInfo<JsonObject>> beatSign(@Body RequestBody info);

    @MethodDescription("打卡")
    @POST("beating/beatRecord")
    Flowable<DataInfo<ClockResult>> beatRecord(@Body RequestBody info);

    /**
     * empCode travels as a query parameter, and Retrofit leaves the parameter out entirely when
     * empCode is null; the reminder list has the same type that AppStoreView.showShortCutReminds
     * takes.
     */
    @GET("fwuser/getToDoWorkflowRequestCountNew")
    Flowable<DataInfo<List<ShortCutRemindInfo>>> FWUnReadCount(@Query("empCode") String empCode);
}
