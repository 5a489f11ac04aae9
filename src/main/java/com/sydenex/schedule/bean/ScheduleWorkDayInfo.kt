/*
 * Holds one work-day entry with month and date sort keys, a time interval and a day type.
 */
package com.sydenex.schedule.bean

/**
 * Every field is required and non-null, and this bean is not Serializable.
 */
data class ScheduleWorkDayInfo(
    //根据月排序
    val sortMonth: String,
    //根据日期排序
    val sortDate: Int,
    //工作时间段
    val workTimeInterval:String,
    val workDayType: Int
)
