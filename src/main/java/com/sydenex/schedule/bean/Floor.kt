/*
 * A floor option whose code serves as its key and whose name serves as its value. A null isChecked
 * reads as unchecked.
 */
package com.sydenex.schedule.bean

data class Floor(val floorCode: String? = null, val floorName: String? = null, var isChecked: Boolean? = false): IKeyValue{
    override fun getKey(): String? = floorCode

    override fun getValue(): String? = floorName

    override fun isChecked(): Boolean = isChecked == true

    override fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
    }
}
