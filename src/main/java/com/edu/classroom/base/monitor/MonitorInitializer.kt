/*
 * Sets up monitoring once a device id is available. It builds a header JSON from the app
 * properties, then passes the settings and collect URL lists, the application context and that
 * header to the monitoring calls under one shared key. Finally it installs the configured
 * exception reporter. The flag is set last, so isInitialized turns true only after every step has
 * run without throwing.
 */
package com.edu.classroom.base.monitor

import com.bytedance.c.a.d.j
import com.edu.classroom.base.config.ClassroomConfig
import org.json.JSONObject

object MonitorInitializer {
    /**
     * Volatile, so a value written on one thread is visible to isInitialized on other threads.
     */
    @Volatile
    private var initialized = false

    fun isInitialized() = initialized

    fun initialize(classroomConfig: ClassroomConfig) {
        // An empty device id makes this a no-op; the flag stays false and MonitorHolder tries
        // again on its next access.
        if (classroomConfig.appProperty.deviceId.invoke().isEmpty()) {
            return
        }

        val context = classroomConfig.context

        // The device id is read again here, so the header holds whatever the supplier returns at
        // this moment.
        val monitorHeader = classroomConfig.appProperty.let {
            JSONObject().apply {
                put("device_id", it.deviceId.invoke())
                put("host_aid", it.aid)
                put("sdk_version", "0.4.0")
                put("channel", it.channel)
                put("app_version", it.appVersion)
                put("update_version_code", it.updateVersion)
            }
        }

        j.a(("2206"), listOf(
                "https://mon.snssdk.com/monitor/appmonitor/v2/settings",
                "https://monsetting.toutiao.com/monitor/appmonitor/v2/settings"))
        j.b(("2206"), listOf(
                "https://mon.snssdk.com/monitor/collect/",
                "https://mon.toutiao.com/monitor/collect/",
                "https://mon.toutiaocloud.com/monitor/collect/",
                "https://mon.toutiaocloud.net/monitor/collect/"))
        j.a(context.applicationContext, "2206", monitorHeader, MonitorParams())
        ExceptionMonitor.setMonitorProxy(classroomConfig.qualityConfig.exceptionReporter)
        initialized = true
    }
}
