/*
 * Performs the SDK's one-time global setup from a ClassroomConfig in a fixed order. It stores the
 * config as ClassroomConfig.instance, which later readers such as ClassroomPlaybackDatabase use
 * for their context. It then passes the config to MonitorInitializer, queues an NTP-state log for
 * TimeSynchronizer.whenReady, sets up the websocket channel and ChannelService, loads
 * SettingsCenter and finally initializes the bridge.
 */
package com.edu.classroom.core

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.event.BridgeInitializer
import com.edu.classroom.base.monitor.MonitorInitializer
import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.base.time.TimeSynchronizer
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.settings.SettingsCenter
import com.edu.classroom.channel.ChannelService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ClassroomInitializer {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This flag guards against a second initialize. It is set before any setup step runs, so a
         * call that throws partway still counts as done, and a retry hits the RuntimeException.
         */
        private var initialized = false

        @JvmStatic
        fun initialize(config: ClassroomConfig) {
            if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 6455).isSupported) {
                return
            }
            if (initialized) {
                throw RuntimeException("Classroom has inited")
            }
            initialized = true
            ClassroomConfig.instance = config
            MonitorInitializer.initialize(config)
            TimeSynchronizer.whenReady {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6456).isSupported) {
                    return@whenReady
                }
                // 1 when NTP had not synced yet at launch
                ServiceReporter.reportLog("widgets", JSONObject().put("ntp_state_launch", if (!TimeUtils.isSynced()) 1 else 0), null, JSONObject().put("scene", "other"))
            }

            // config.context must be an Application, or this cast throws ClassCastException.
            val application = config.context as Application
            WsChannelInitializer.initWsChannel(app = application)
            ChannelService.getInstance().init(application)
            ChannelService.getInstance().stop()
            SettingsCenter.load()

            BridgeInitializer.initBridge()
        }
    }
}
