/*
 * Stage logger whose logEvent writes each event to the local log and also forwards it to the event
 * tracker.
 */
package com.edu.classroom.stage2

import android.os.Bundle
import com.edu.classroom.base.event.EventTracker
import com.edu.classroom.base.log.BaseLogger
import org.json.JSONObject

/**
 * Logger of the stage (students on stage, rotation, mic order): log lines under "stage", and
 * app events (logEvent) sent to the event tracker with the bundle's values.
 */
object AppLogger : BaseLogger("stage") {

    @JvmStatic
    fun logEvent(event: String, params: Bundle?) {
        val json = JSONObject()
        // Copies each bundle entry into the JSON by key; a null bundle still sends the event, with
        // empty JSON.
        params?.keySet()?.forEach { key -> json.put(key, params.get(key)) }
        info(event, params)
        EventTracker.sendEvent(event, json)
    }
}
