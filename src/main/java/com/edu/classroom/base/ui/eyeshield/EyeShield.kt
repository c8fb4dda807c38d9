package com.edu.classroom.base.ui.eyeshield

/**
 * Eye protection (a warm mask over the screens), switched by the user in the classroom settings.
 */
interface EyeShield {
    fun setEyeProtection(eyeShieldOn: Boolean, showImmediately: Boolean)

    fun isEyeProtectionEnabled(): Boolean
}
