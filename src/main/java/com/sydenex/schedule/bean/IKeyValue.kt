/*
 * The shared key, label and checked-state contract that both Area and Floor implement.
 */
package com.sydenex.schedule.bean

interface IKeyValue {
    fun getKey(): String?
    fun getValue(): String?
    fun isChecked(): Boolean
    fun setChecked(isChecked: Boolean)
}
