/*
 * Supplies fixed values: a null string and a new empty mutable map on each call.
 */
package com.edu.classroom.base.monitor

import com.bytedance.c.a.d.i

class MonitorParams internal constructor(): i.a_2 {
    override fun a(): String? = null
    override fun b(): MutableMap<String, String> = mutableMapOf()
}
