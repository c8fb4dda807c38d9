/*
 * Drops events missing from the subclass's allow list and forwards the rest with fixed platform
 * and version parameters added.
 */
package com.edu.classroom.base.config2

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig

abstract class EventReporter : EventSink {
    override fun onEvent(event: String, bundle: Bundle?) {
        if (allowedEvents().contains(event)) {
            // A bundle passed in by the caller is modified in place, so it keeps the added keys.
            val params = bundle ?: Bundle()
            params.putString("_param_class_platform", "class") // 教室平台参数
            params.putString("sdk_version", "0.0.1")
            params.putString("room_id", ClassroomConfig.instance.appName)
            // forward the event together with the added parameters
            com.ss.android.common.c.a_2.a(event, params)
        }
    }

    abstract fun allowedEvents(): List<String>
}
