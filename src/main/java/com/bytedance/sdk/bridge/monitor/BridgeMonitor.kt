/*
 * Sends bridge status events to the IApmAgent looked up through ServiceManager, with separate
 * event names for failures and successes.
 */
package com.bytedance.sdk.bridge.monitor

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent

import org.json.JSONException
import org.json.JSONObject

object BridgeMonitor {

    fun reportFailure(status: Int, statusMsg: String, detail: JSONObject?, extraLog: JSONObject) {
        // The category holds one entry keyed by statusMsg, e.g. statusMsg "timeout" with status 3
        // gives {"timeout": 3}.
        val category = JSONObject().apply {
            put(statusMsg, status)
        }
        val apmAgent = ServiceManager.getService(IApmAgent::class.java)
        // When no IApmAgent service is found, the call is skipped and the event is dropped.
        apmAgent?.monitorEvent(
            "component_bridge_sdk_monitor", category, detail, extraLog
        )
    }

    @Throws(JSONException::class)
    fun reportSuccess(
        status: Int,
        statusMsg: String,
        detail: JSONObject?,
        extraLog: JSONObject
    ) {
        val category = JSONObject().apply {
            put(statusMsg, status)
        }
        val apmAgent = ServiceManager.getService(IApmAgent::class.java)
        apmAgent?.monitorEvent(
            "component_bridge_sdk_monitor_success",
            category,
            detail,
            extraLog
        )
    }
}
