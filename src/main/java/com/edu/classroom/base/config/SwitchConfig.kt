/*
 * Immutable single-switch config whose value is copied from its Builder when build() runs.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SwitchConfig private constructor(builder: Builder) {
    val enabled: Boolean = builder.enabled

    @ClassroomConfigDsl
    class Builder {
        /**
         * Read-only and false, so every config made through the regular build() path is disabled;
         * only a patched build() can return something else.
         */
        val enabled: Boolean = false

        fun build(): SwitchConfig {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4365)
            if (result.isSupported) {
                return result.result as SwitchConfig
            }
            return SwitchConfig(this)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
