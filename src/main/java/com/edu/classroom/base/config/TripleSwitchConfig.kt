/*
 * Three-switch config built from a Builder, with only the second switch readable from outside.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TripleSwitchConfig private constructor(builder: Builder) {
    /**
     * First and third flags are copied from the builder but kept private, so nothing outside this
     * class reads them.
     */
    private val firstFlag: Boolean = builder.firstFlag
    val secondFlag: Boolean = builder.isSecondFlag
    private val thirdFlag: Boolean = builder.thirdFlag

    @ClassroomConfigDsl
    class Builder {
        val firstFlag: Boolean = true

        /**
         * The only settable flag. All three start true, so an untouched builder yields secondFlag
         * true.
         */
        var isSecondFlag: Boolean = true

        val thirdFlag: Boolean = true

        fun build(): TripleSwitchConfig {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4368)
            if (result.isSupported) {
                return result.result as TripleSwitchConfig
            }
            return TripleSwitchConfig(this)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
