/*
 * Supplies the monitor instance on demand, lazily initializing monitoring from the shared
 * ClassroomConfig on first access.
 */
package com.edu.classroom.base.monitor

import com.bytedance.c.a.d.i
import com.bytedance.c.a.d.j
import com.edu.classroom.base.config.ClassroomConfig

object MonitorHolder {
    @JvmStatic
    val monitor: i? get() {
        if (!MonitorInitializer.isInitialized()) {
            MonitorInitializer.initialize(ClassroomConfig.instance)
            // Still uninitialized means the device id was empty, so callers get null and must
            // handle it.
            if (!MonitorInitializer.isInitialized()) {
                return null
            }
        }
        return j.a("2206")
    }
}
