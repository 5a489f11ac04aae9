package com.sydenex.schedule.bean

import java.io.Serializable

/**
 * 会议室预定时间集合
 */
data class ReservedTime(

    val startTime: String? = null,

    val reservEmpCode: String? = null,
    /**
     * 预定状态
     */
    val status: Int? = null,

    val reserveEmpName: String? = null,

    val endTime: String? = null

):Serializable
