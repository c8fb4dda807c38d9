/*
 * Adds a platform tag, the SDK version and ClassroomConfig's appName (under room_id) to the
 * params, changing a passed object in place or creating one for null, then hands the event to
 * a_2.a.
 */
package com.edu.classroom.base.event

import com.edu.classroom.base.config.ClassroomConfig
import com.ss.android.common.c.a_2
import org.json.JSONObject

object EventTracker {
    fun sendEvent(event: String, params: JSONObject?) {
        val obj = params ?: JSONObject()
        obj.put("_param_class_platform", "class")
        obj.put("sdk_version", "0.4.0")
        obj.put("room_id", ClassroomConfig.instance.appName)
        a_2.a(event, obj)
    }
}
