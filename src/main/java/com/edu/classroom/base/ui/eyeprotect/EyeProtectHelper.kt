package com.edu.classroom.base.ui.eyeprotect

import com.edu.classroom.base.ui.UiConfig

/**
 * The classroom's view of eye protection, kept by the app's EyeShield (UiConfig.eyeShield).
 */
object EyeProtectHelper {

    @JvmStatic
    fun isEyeProtectEnabled(): Boolean = UiConfig.instance.eyeShield.isEyeProtectionEnabled()

    /** Switches eye protection; showImmediately updates the screens now. */
    @JvmStatic
    fun setEyeProtectEnabled(enabled: Boolean, showImmediately: Boolean) {
        UiConfig.instance.eyeShield.setEyeProtection(enabled, showImmediately)
    }
}
