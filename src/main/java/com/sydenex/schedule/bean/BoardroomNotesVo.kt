/*
 * A serializable holder for a notes URL and its title.
 */
package com.sydenex.schedule.bean

import java.io.Serializable

data class BoardroomNotesVo(val boardroomNotesUrl:String,
                            val title:String): Serializable {
}
