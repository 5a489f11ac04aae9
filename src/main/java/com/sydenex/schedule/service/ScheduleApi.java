/*
 * Declares the Retrofit endpoints for the schedule module, each a POST whose body the caller
 * builds as an okhttp RequestBody. Each call returns an RxJava Flowable around a response
 * envelope: mostly DataInfo, ContactDataInfo for the directory searches and ExtraDataInfo for the
 * meeting-room list. Paths are relative, so they resolve against the base URL of whatever Retrofit
 * instance creates this interface. MethodDescription gives each call a readable label; the last
 * five endpoints carry none.
 */
package com.sydenex.schedule.service;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.MethodDescription;
import com.sydenex.schedule.bean.ContactDataInfo;
import com.sydenex.schedule.bean.ContactInfo;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.ExtraDataInfo;
import com.sydenex.schedule.bean.GroupInfo;
import com.sydenex.schedule.bean.GroupInfoBean;
import com.sydenex.schedule.bean.InvolvementInfo;
import com.sydenex.schedule.bean.MeetingAreaInfo;
import com.sydenex.schedule.bean.MeetingRoomInfo;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.bean.ScheduleWorkDayInfo;
import com.sydenex.schedule.bean.ShareWhoListInfo;
import com.sydenex.schedule.bean.SharedInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * A Flowable from Retrofit's RxJava adapter sends its request only when subscribed, and again on
 * each new subscription.
 */
public interface ScheduleApi {
    @MethodDescription("日程首页（查询当月哪一天是否有日程）")
    @POST("schedule/queryIndex")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<Map<String, Integer>>> queryIndex(@Body RequestBody requestBody);

    @MethodDescription("日程首页（查询当月哪一天是否休假）")
    @POST("schedule/querySortWorkYst.do")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<List<ScheduleWorkDayInfo>>> querySortWorkYst(@Body RequestBody requestBody);

    @MethodDescription("查询日程列表")
    @POST("schedule/queryScheduleList")
    Flowable<DataInfo<GroupInfo>> queryScheduleList(@Body RequestBody requestBody);

    @MethodDescription("查询共享给我的日程")
    @POST("schedule/querySharedToMe")
    Flowable<DataInfo<ShareWhoListInfo>> getSharedSchedule(@Body RequestBody requestBody);

    @MethodDescription("查询共享我共享的日程给了谁")
    @POST("schedule/querySharedFromMe")
    Flowable<DataInfo<List<SharedInfo>>> getSharedWho(@Body RequestBody requestBody);

    /**
     * Declared with the raw DataInfo type, so any payload is not bound to a bean class and callers
     * work with the envelope alone.
     */
    @MethodDescription("解除共享")
    @POST("schedule/deleteShared")
    Flowable<DataInfo> unBindSharedSchedule(@Body RequestBody requestBody);

    @MethodDescription("查询日程")
    @POST("schedule/queryScheduleById")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<ScheduleInfo>> queryScheduleById(@Body RequestBody requestBody);

    @MethodDescription("查询日程")
    @POST("schedule/querySchedule")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<List<ScheduleInfo>>> querySchedule(@Body RequestBody requestBody);

    /**
     * newSchedule, editSchedule and deleteSchedule differ only in path; the JSON body decides what
     * is created, changed or removed.
     */
    @MethodDescription("新建日程")
    @POST("schedule/newSchedule")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo> newSchedule(@Body RequestBody requestBody);

    @MethodDescription("编辑日程")
    @POST("schedule/editSchedule")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo> editSchedule(@Body RequestBody requestBody);

    @MethodDescription("删除日程")
    @POST("schedule/deleteSchedule")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo> deleteSchedule(@Body RequestBody requestBody);

    /**
     * Among the contact and group calls below, reads return lists (DeptInfo for contacts and
     * members, GroupInfoBean for groups) and writes return raw DataInfo.
     */
    @MethodDescription("查询日程常用联系人")
    @POST("schedule/queryContact")
    Flowable<DataInfo<List<DeptInfo>>> queryContact(@Body RequestBody requestBody);

    @MethodDescription("新增日程常用联系人")
    @POST("schedule/addContact")
    Flowable<DataInfo> addContact(@Body RequestBody requestBody);

    @MethodDescription("删除日程常用联系人")
    @POST("schedule/deleteContact")
    Flowable<DataInfo> deleteContact(@Body RequestBody requestBody);

    @MethodDescription("查询联系人组")
    @POST("schedule/queryContactGroup")
    Flowable<DataInfo<List<GroupInfoBean>>> queryContactGroup(@Body RequestBody requestBody);

    @MethodDescription("添加联系人组")
    @POST("schedule/addContactGroup")
    Flowable<DataInfo> addContactGroup(@Body RequestBody requestBody);

    @MethodDescription("删除联系人组")
    @POST("schedule/deleteContactGroup")
    Flowable<DataInfo> deleteContactGroup(@Body RequestBody requestBody);

    @MethodDescription("查询常用联系人组成员")
    @POST("schedule/queryGroupMembers")
    Flowable<DataInfo<List<DeptInfo>>> queryGroupMembers(@Body RequestBody requestBody);

    @MethodDescription("新增成员到常用联系人组")
    @POST("schedule/addMemberToGroup")
    Flowable<DataInfo> addMemberToGroup(@Body RequestBody requestBody);

    @MethodDescription("删除常用联系人组成员")
    @POST("schedule/deleteMemberFromGroup")
    Flowable<DataInfo> deleteMemberFromGroup(@Body RequestBody requestBody);

    /**
     * Unlike the other write calls here, urgeSchedule binds its payload as a String.
     */
    @MethodDescription("日程催会")
    @POST("schedule/urgeSchedule")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<String>> urgeSchedule(@Body RequestBody requestBody);

    @MethodDescription("查询参与人详情")
    @POST("schedule/particiDetail")
    Flowable<DataInfo<InvolvementInfo>> findInvolvement(@Body RequestBody requestBody);

    @MethodDescription("参与人接受或者拒绝")
    @POST("schedule/addNotice")
    Flowable<DataInfo> addNotice(@Body RequestBody requestBody);

    @MethodDescription("共享日程")
    @POST("schedule/share")
    Flowable<DataInfo> sharedSchedule(@Body RequestBody requestBody);

    @MethodDescription("自定义选择查询员工（分页）(催会功能用到)")
    @POST("schedule/findAllEmpUrge")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<List<DeptInfo>>> findAllEmpUrge(@Body RequestBody requestBody);

    /**
     * findArea and findMeetingRoomList hit different paths, and the room list comes back wrapped
     * in ExtraDataInfo rather than DataInfo.
     */
    @MethodDescription("查询会议室所有区域楼层")
    @POST("meetingRoom/findArea")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<MeetingAreaInfo>> findArea(@Body RequestBody requestBody);

    @MethodDescription("查询会议室所有区域楼层")
    @POST("schedule/findMeetingRoomList")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<ExtraDataInfo<List<MeetingRoomInfo>>> findMeetingRoomList(@Body RequestBody requestBody);

    /**
     * Sent through this interface although its path sits under appReport rather than schedule.
     */
    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody requestBody);

    @MethodDescription("分享授权他人")
    @POST("schedule/authTo")
    Flowable<DataInfo> authTo(@Body RequestBody requestBody);

    /**
     * Endpoints from here down use correspondence, department and application paths and carry no
     * MethodDescription.
     */
    @POST("correspondence/findOptionByCode")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<ContactInfo>> getContactInfo(@Body RequestBody requestBody);

    /**
     * searchPerson, searchDept and getContactClassADir share the ContactDataInfo envelope around a
     * DeptInfo list, so the same parsing serves all three.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("correspondence/findByempNamePagination")
    Flowable<ContactDataInfo<List<DeptInfo>>> searchPerson(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("correspondence/findByOrgNamePagination")
    Flowable<ContactDataInfo<List<DeptInfo>>> searchDept(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("department/findByOrgCodeList")
    Flowable<ContactDataInfo<List<DeptInfo>>> getContactClassADir(@Body RequestBody requestBody);

    /**
     * Returns the base package's Token class inside the standard DataInfo envelope, with no
     * explicit JSON content type.
     */
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody requestBody);
}
