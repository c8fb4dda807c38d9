/*
 * Immutable pair of boolean switches, copied from a Builder once when build() runs.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class DualSwitchConfig private constructor(builder: Builder) {
    val firstFlag: Boolean = builder.firstFlag
    val secondFlag: Boolean = builder.secondFlag

    @ClassroomConfigDsl
    class Builder {
        /**
         * Both builder flags are read-only and start false, so a config built here has firstFlag
         * and secondFlag false unless a patch supplies the object.
         */
        val firstFlag: Boolean = false

        val secondFlag: Boolean = false

        fun build(): DualSwitchConfig {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4366)
            if (result.isSupported) {
                return result.result as DualSwitchConfig
            }
            return DualSwitchConfig(this)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
