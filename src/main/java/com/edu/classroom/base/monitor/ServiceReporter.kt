/*
 * Sends metrics, logs and events to MonitorHolder.monitor, giving it top-level copies of each JSON
 * argument. When monitor is null, the safe call drops the report. reportLog also forwards to the
 * quality config's eventReporter.
 */
package com.edu.classroom.base.monitor

import com.edu.classroom.base.config.ClassroomConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 监控接口
 */
object ServiceReporter {
    /**
     * 上报指标，数据拷贝后交给监控服务
     */
    fun reportMetric(
        serviceName: String,
        metric: Int,
        data: JSONObject?,
        extra: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, metric, data, extra), this, patchRedirect, false, 4712).isSupported) {
            return
        }
        // Both JSON arguments are copied before the call, so later top-level changes by the caller
        // do not reach the monitor.
        MonitorHolder.monitor?.a(serviceName, metric, copyJson(data), copyJson(extra))
    }

    /**
     * data 作为 extra 上报
     */
    fun reportMetric(
        serviceName: String, metric: Int, data: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, metric, data), this, patchRedirect, false, 4714).isSupported) {
            return
        }
        // data travels as extra while data is set to null. It is copied here and copied again in
        // the four-argument overload.
        reportMetric(
            serviceName, metric, null,
            copyJson(data)
        )
    }

    /**
     * metric 固定为 0
     */
    fun reportMetric(
        serviceName: String, data: JSONObject?,
        extra: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, data, extra), this, patchRedirect, false, 4716).isSupported) {
            return
        }
        reportMetric(
            serviceName, 0, copyJson(data),
            copyJson(extra)
        )
    }

    /**
     * 上报日志，并转发给质量监控配置的事件回调
     */
    fun reportLog(
        serviceName: String,
        data: JSONObject? = null,
        extra: JSONObject? = null,
        extraData: JSONObject? = null
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, data, extra, extraData), this, patchRedirect, false, 4718).isSupported) {
            return
        }
        MonitorHolder.monitor?.a(
            serviceName, copyJson(data),
            copyJson(extra), copyJson(extraData)
        )
        // Unlike the monitor, this callback gets the caller's original objects, so changes it
        // makes are visible to the caller.
        ClassroomConfig.obtain().qualityConfig.eventReporter(serviceName, data, extra, extraData)
    }

    /**
     * 按 logType 上报事件
     */
    fun reportEvent(logType: String, data: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(logType, data), this, patchRedirect, false, 4720).isSupported) {
            return
        }
        // BaseLogger's info, warn and error calls land here, passing the logger's logType as the
        // name.
        MonitorHolder.monitor?.a(logType, copyJson(data))
    }

    private fun copyJson(data: JSONObject?): JSONObject? {
        val result = PatchProxy.proxy(arrayOf(data), this, patchRedirect, false, 4729)
        if (result.isSupported) {
            return result.result as JSONObject?
        }
        // The copy is shallow: top-level keys get new entries, but nested JSONObject or JSONArray
        // values stay shared with the source. A null argument returns null.
        return if (data != null) {
            val newData = JSONObject()
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                newData.put(key, data[key])
            }
            newData
        } else null
    }

    private var patchRedirect: ChangeQuickRedirect? = null
}
