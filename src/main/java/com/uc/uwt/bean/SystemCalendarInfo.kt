/*
 * Holds one calendar schedule record (topic, time span, reminder, push, organization, meeting-room
 * and participant data) as a read-only Kotlin data class, keeping the participant, report and
 * time-string fields as raw Gson JSON trees.
 */
package com.uc.uwt.bean

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; equals, hashCode
 * and copy cover all fields, including participationList, whose mutable contents can change after
 * construction and so alter equality.
 */
data class SystemCalendarInfo(
    val id : Int = 0,
    val scheduleTopic: String?=null,
    val scheduleStartTime:Long?=null,
    val scheduleEndTime:Long?=null,
    val scheduleAddress :String?=null,
    val pushReminderTime : Long ?= null,
    val reminderMinutes : Int?=null,
    val pushMode: String?=null,
    val pushStatus : Int = 0,
    val orgFlag : Int = 0,
    val remark : String? =null,
    val deleteFlag :Int = 0,
    val createTime : Long = 0,
    val updateTime : Long? = 0,
    val createEmp: String? = null,
    val updateEmp : String? = null,
    val orgName :String ?=null,
    val iosHandleStatus : Int = 0,
    val empCode: String ? = null,
    val empName : String ?= null,
    val orgId: String? = null,
    val totalNum: Int = 0,
    val receivedNum :Int = 0,
    val noticeStatus :String? = null,
    val pageSize:String? = null,
    val pageNo : String? = null,
    val hrEmpCode : String? = null,
    val authFlag : String?=null,
    val scheduleStatus:Int = 0,
    val boardroomReserveId:String? = null,
    val boardroomId : String? = null,
    val needAudit : Int = 0,
    val addressMeetingRoomFlag : Int = 0,
    val iosCalendarCode: String? = null,
    val addressShow:Int = 0,
    val participationList: MutableList<JsonObject>? = null,
    val reportEmpList: JsonElement?=null,
    val scheduleStartTimeStr: JsonElement?=null,
    val scheduleEndTimeStr: JsonElement?=null
)
