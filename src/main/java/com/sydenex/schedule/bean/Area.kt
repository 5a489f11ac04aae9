/*
 * An area option whose code serves as its key and whose name serves as its value. A null isChecked
 * reads as unchecked.
 */
package com.sydenex.schedule.bean

data class Area(val areaCode: String? = null, val areaName: String? = null, var isChecked: Boolean? = false) : IKeyValue{
    override fun getKey(): String? = areaCode

    override fun getValue(): String? = areaName

    override fun isChecked(): Boolean = isChecked == true

    override fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
    }
}
