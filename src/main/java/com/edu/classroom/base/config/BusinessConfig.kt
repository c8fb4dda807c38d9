/*
 * Assembles a classroom's business settings (room, quiz, courseware, board and RTC switches)
 * through a DSL builder whose configure functions each run a block on a fresh sub-builder and
 * store the built result. build() then fills every section still unset with that sub-builder's
 * defaults, and only then does the private constructor copy the five fields, so a finished
 * BusinessConfig never holds an uninitialized section. Each builder method first asks PatchProxy
 * whether a hot patch takes over and, if so, skips its own body.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BusinessConfig private constructor(builder: BusinessConfigBuilder) {
    val roomConfig: SingleSwitchConfig = builder._roomConfig
    val quizConfig: DualSwitchConfig = builder._quizConfig
    val courseWareConfig: SwitchConfig = builder._courseWareConfig
    val boardConfig: BoardConfig = builder._boardConfig
    val rtcConfig: TripleSwitchConfig = builder._RtcConfig

    @ClassroomConfigDsl
    class BusinessConfigBuilder {
        lateinit var _roomConfig: SingleSwitchConfig

        /**
         * Set only by direct assignment or, when left unset, by build()'s default.
         */
        lateinit var _quizConfig: DualSwitchConfig

        lateinit var _courseWareConfig: SwitchConfig

        lateinit var _boardConfig: BoardConfig

        lateinit var _RtcConfig: TripleSwitchConfig

        fun configureRoom(block: SingleSwitchConfig.Builder.() -> Unit) {
            // If a patch handles the call, the field stays unset and build() later gives it the
            // default.
            val proxy = PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4278)
            if (proxy.isSupported) {
                return
            }
            _roomConfig = SingleSwitchConfig.Builder().apply(block).build()
        }

        fun configureBoard(block: BoardConfig.BoardConfigBuilder.() -> Unit) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4281)
            if (proxy.isSupported) {
                return
            }
            _boardConfig = BoardConfig.BoardConfigBuilder().apply(block).build()
        }

        fun configureRtc(block: TripleSwitchConfig.Builder.() -> Unit) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4282)
            if (proxy.isSupported) {
                return
            }
            _RtcConfig = TripleSwitchConfig.Builder().apply(block).build()
        }

        fun build(): BusinessConfig {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4283)
            if (proxy.isSupported) {
                return proxy.result as BusinessConfig
            }
            // Checking isInitialized first avoids the exception that reading an unset lateinit
            // field would throw inside the constructor.
            if (!this::_roomConfig.isInitialized) {
                _roomConfig = SingleSwitchConfig.Builder().build()
            }
            if (!this::_quizConfig.isInitialized) {
                _quizConfig = DualSwitchConfig.Builder().build()
            }
            if (!this::_courseWareConfig.isInitialized) {
                _courseWareConfig = SwitchConfig.Builder().build()
            }
            if (!this::_boardConfig.isInitialized) {
                _boardConfig = BoardConfig.BoardConfigBuilder().build()
            }
            if (!this::_RtcConfig.isInitialized) {
                _RtcConfig = TripleSwitchConfig.Builder().build()
            }
            return BusinessConfig(this)
        }

        companion object {
            @JvmField
            var changeRedirect: ChangeQuickRedirect? = null
        }
    }
}
