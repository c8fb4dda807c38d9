/*
 * Holds two reporting callbacks gathered by a mutable builder. build copies the builder's current
 * lambdas into a MonitorConfig whose properties are read-only.
 */
package com.edu.classroom.base.monitor

import com.edu.classroom.base.config.ClassroomConfigDsl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class MonitorConfig private constructor(builder: MonitorConfigBuilder) {
    /**
     * Read once at construction, so later builder changes never reach a config that is already
     * built.
     */
    val eventReporter = builder.eventReporter
    val exceptionReporter = builder.exceptionReporter

    @ClassroomConfigDsl
    class MonitorConfigBuilder {
        // 默认不做任何上报
        var eventReporter: (eventName: String, values: JSONObject?, categories: JSONObject?, metrics: JSONObject?) -> Unit =
            { _, _, _, _ -> }
            set(monitor) {
                // Both setters store the new lambda only when PatchProxy does not take the call;
                // otherwise the old value stays.
                if (PatchProxy.proxy(arrayOf<Any>(monitor), this, patchRedirect, false, 4731).isSupported) {
                    return
                }
                field = monitor
            }

        // 默认不做任何处理
        var exceptionReporter: (t: Throwable?, msg: String?, extra: Map<String, String?>?) -> Unit =
            { _, _, _ -> }
            set(monitor) {
                if (PatchProxy.proxy(arrayOf<Any>(monitor), this, patchRedirect, false, 4733).isSupported) {
                    return
                }
                field = monitor
            }

        fun build(): MonitorConfig {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 4734)
            if (result.isSupported) {
                return result.result as MonitorConfig
            }
            // Each call makes a new MonitorConfig, and callbacks never set keep their no-op
            // defaults.
            return MonitorConfig(this)
        }

        var patchRedirect: ChangeQuickRedirect? = null
    }
}
