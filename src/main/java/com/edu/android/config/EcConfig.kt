/*
 * Holds the one process-wide EcEnvironment: initialize stores it once, and getConfigOrThrow
 * returns it or throws a RuntimeException before initialization. Every other accessor delegates to
 * getConfigOrThrow.
 */
package com.edu.android.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EcConfig {
    companion object ConfigCompanion {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
        private var config: EcEnvironment? = null
        private var initialized = false

        /**
         * 在这里执行配置初始化
         */
        @JvmStatic
        fun initialize(context: EcEnvironment) {
            if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, 3832).isSupported) {
                return
            }
            // A second call throws, so the first environment is never replaced; nothing here
            // resets initialized.
            if (initialized) {
                throw RuntimeException("EcConfig has inited")
            }
            initialized = true
            config = context
        }

        @JvmStatic
        fun getConfigOrThrow(): EcEnvironment {
            val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 3833)
            if (result.isSupported) {
                return result.result as EcEnvironment
            }
            if (!initialized) {
                throw RuntimeException("EcConfig has not inited")
            }
            // Not null here, because initialized is set to true in the same step that stores
            // config.
            return config!!
        }

        @JvmStatic
        fun getRequiredConfig(): EcEnvironment = getConfigOrThrow()

        @JvmStatic
        fun getInstance(): EcEnvironment = getConfigOrThrow()

        @JvmStatic
        fun getConfig(): EcEnvironment = getConfigOrThrow()

        @JvmStatic
        fun context(): EcEnvironment = getConfigOrThrow()

        @JvmStatic
        fun instance(): EcEnvironment = getConfigOrThrow()

        val instance: EcEnvironment
            @JvmName("instanceProperty") get() = getConfigOrThrow()
    }
}
