/*
 * Declares the Retrofit endpoints for clocking in and attendance, each bound to a path relative to
 * the service's base URL and returned as an RxJava Flowable that wraps the server reply in
 * DataInfo or, for the paged record query, RowDataInfo. Most calls post a prebuilt RequestBody as
 * the request body, so the caller decides the JSON payload. findTimeSetting instead sends the year
 * as a "years" query parameter on a GET, and findReasonList posts with no body. Each Flowable only
 * sends its request when it is subscribed to, so building a call has no effect until a subscriber
 * runs it.
 */
package com.sydenex.clocking.service;

import com.google.gson.JsonObject;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.RowDataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.MethodDescription;
import com.sydenex.clocking.bean.AttendanceDetailBean;
import com.sydenex.clocking.bean.AttendanceHistoryBean;
import com.sydenex.clocking.bean.AttendanceInfo;
import com.sydenex.clocking.bean.BeatInfo;
import com.sydenex.clocking.bean.TimeData;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The MethodDescription label on each method is separate from the request Retrofit builds; the
 * HTTP verb, path, body and query annotations alone define the request.
 */
public interface Api {
    /**
     * 查询打卡服务器时间
     */
    @MethodDescription("获取系统时间")
    @POST("beating/getTime")
    Flowable<DataInfo<TimeData>> getTime(@Body RequestBody requestBody);

    /**
     * 打卡
     */
    @MethodDescription("打卡")
    @POST("beating/beatRecord")
    Flowable<DataInfo<ClockResult>> beatRecord(@Body RequestBody requestBody);

    /**
     * 打卡加密戳
     */
    @MethodDescription("打卡加密戳")
    @POST("beating/beatSign")
    Flowable<DataInfo<JsonObject>> beatSign(@Body RequestBody requestBody);

    /**
     * 查询补考勤信息
     */
    @MethodDescription("查询补考勤信息")
    @POST("attendance/findAttendanceRecord")
    Flowable<RowDataInfo<List<AttendanceHistoryBean>>> findAttendanceRecord(@Body RequestBody requestBody);

    /**
     * 获取考勤列表
     */
    @MethodDescription("获取考勤列表")
    @POST("attendance/findAttendanceInfo")
    Flowable<DataInfo<AttendanceInfo>> findAttendanceInfo(@Body RequestBody requestBody);

    /**
     * 提交补考勤
     */
    @MethodDescription("提交补考勤")
    @POST("attendance/submitAttendance")
    Flowable<DataInfo> updateStatus(@Body RequestBody requestBody);

    /**
     * 判断应用
     */
    @MethodDescription("判断应用是否下线")
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody requestBody);

    /**
     * 判断是否超时效
     */
    @MethodDescription("判断是否超时效")
    @GET("attendance/findTimeSetting")
    Flowable<DataInfo> findTimeSetting(@Query("years") String years);

    /**
     * 查询补考勤详情
     */
    @MethodDescription("查询补考勤详情")
    @POST("attendance/findAttendanceDetails")
    Flowable<DataInfo<AttendanceDetailBean>> findAttendanceDetails(@Body RequestBody requestBody);

    /**
     * 补考勤事由查询
     */
    @MethodDescription("事由选择")
    @POST("attendance/findReasonList")
    Flowable<DataInfo<List<Map<String, String>>>> findReasonList();

    /**
     * 新-获取考勤列表
     */
    @MethodDescription("新-获取考勤列表")
    @POST("attendance/findBeatRecordInfo")
    Flowable<DataInfo<BeatInfo>> findBeatRecordInfo(@Body RequestBody requestBody);

    /**
     * 新-提交补考勤
     */
    @MethodDescription("新-提交补考勤")
    @POST("attendance/saveAttendance")
    Flowable<DataInfo> saveAttendance(@Body RequestBody requestBody);

    /**
     * 记录应用离开信息
     */
    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody requestBody);
}
