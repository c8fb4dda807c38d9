package com.edu.classroom.base.ui.eyeshield

/**
 * Default when the app supplies none: remembers the switch for the process, shows nothing.
 */
class EyeShieldImpl : EyeShield {
    private var enabled = false

    override fun setEyeProtection(eyeShieldOn: Boolean, showImmediately: Boolean) {
        enabled = eyeShieldOn
    }

    override fun isEyeProtectionEnabled(): Boolean = enabled
}
