/*
 * Holds one enabled switch, set on a Builder and frozen into an immutable config by build().
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SingleSwitchConfig private constructor(builder: Builder) {
    val enabled: Boolean = builder.isEnabled

    @ClassroomConfigDsl
    class Builder {
        /**
         * Defaults to false. Changes made after build() do not reach configs already built,
         * because the constructor copies the value.
         */
        var isEnabled: Boolean = false

        fun build(): SingleSwitchConfig {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4367)
            if (result.isSupported) {
                return result.result as SingleSwitchConfig
            }
            return SingleSwitchConfig(this)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
