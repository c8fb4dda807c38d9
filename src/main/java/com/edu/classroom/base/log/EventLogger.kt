/*
 * Turns classroom measurements, statuses and named events into ServiceReporter.reportLog or
 * reportMetric calls, building the JSON arguments each one expects, and logErrorEvent routes
 * through logStatus.
 */
package com.edu.classroom.base.log

import com.edu.classroom.base.monitor.ServiceReporter
import org.json.JSONObject

/**
 * Quality events of the classroom, sent to the monitor through ServiceReporter.
 */
object EventLogger {

    /** One measured value (a delay, a duration) of serviceName, as the metric "value". */
    @JvmStatic
    fun logEvent(serviceName: String, value: Long) {
        // Sends only the metric object {"value": value}, with category and extra null.
        ServiceReporter.reportLog(serviceName, null, JSONObject().put("value", value), null)
    }

    /** A status code of serviceName (e.g. 1 failed, 2 closed) with its details. */
    @JvmStatic
    fun logStatus(serviceName: String, status: Int, extra: Map<String, Any?>?) {
        // A null extra stays null; otherwise the map is wrapped as a JSONObject.
        ServiceReporter.reportMetric(serviceName, status, null, extra?.let { JSONObject(it) })
    }

    /**
     * A named event of serviceName: category gets the key "event", logExtra and extra are merged
     * (extra wins) into the extra data.
     */
    @JvmStatic
    fun logEvent(
        serviceName: String,
        event: String,
        category: JSONObject?,
        metric: JSONObject?,
        logExtra: JSONObject?,
        extra: JSONObject?
    ) {
        // Copies category through its string form so the caller's object is left unchanged, and
        // put then overwrites any event key it already had.
        val categoryJson = JSONObject(category?.toString() ?: "{}").put("event", event)
        val extraJson = JSONObject(logExtra?.toString() ?: "{}")
        // For example, logExtra {a:1, b:2} and extra {b:3} give {a:1, b:3}.
        extra?.keys()?.forEach { key -> extraJson.put(key, extra.opt(key)) }
        ServiceReporter.reportLog(serviceName, categoryJson, metric, extraJson)
    }

    /** An error of the classroom, by code, with its details. */
    @JvmStatic
    fun logErrorEvent(code: Int, extra: Map<String, Any?>?) {
        logStatus("classroom_error", code, extra)
    }
}
