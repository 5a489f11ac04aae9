/*
 * Declares an adapter for AttendanceBean rows with layout id 0 whose convert binds nothing, so
 * rows get no text.
 */
package com.sydenex.clocking.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.clocking.bean.AttendanceBean

class AddAttendanceAdapter protected constructor() :
    BaseQuickAdapter<AttendanceBean, BaseViewHolder>(0) {

    protected  override fun convert(helper: BaseViewHolder?, item: AttendanceBean?) {

    }
}
