package com.sydenex.schedule.bean

import java.io.Serializable

/**
 * 可预定会议室信息
 */
data class MeetingRoomInfo(


    val address: String? = null,

    val auditorName: String? = null,
    /**
     * 会议室id
     */
    val boardroomId: String? = null,
    /**
     * 会议室设备信息
     */
    val equipmentName: String? = null,

    val needAudit: Boolean? = null,
    /**
     * 可容纳人数
     */
    val peopleNumber: Int? = null,

    val remark: String? = null,
    /**
     * 会议室名称
     */
    val roomName: String? = null,
    /**
     * 已预定时间集合
     */
    val reservedTimes: List<ReservedTime>? = null

):Serializable
