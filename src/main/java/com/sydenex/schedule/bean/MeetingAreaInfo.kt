/*
 * Groups the area, floor and time option lists; any of the lists may be null.
 */
package com.sydenex.schedule.bean

import java.util.ArrayList

data class MeetingAreaInfo(val areaList: ArrayList<Area>? = null,
                           val floorList: ArrayList<Floor>? = null,
                           val timeList: ArrayList<String>? = null)
