/*
 * Exposes three settings toggles that each pass a boolean to the injected UserStateController, so
 * a settings screen can change a user's media state through one view model. Each setter first
 * offers the call to PatchProxy, with the flag packed as a byte. If the redirect reports the call
 * as handled, the setter returns without touching the controller. userInfoManager is
 * field-injected after construction, so no setter may run before injection.
 */
package com.edu.classroom.teach.component.settings

import android.annotation.SuppressLint
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.user.api.UserStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject
import javax.inject.Named

class SettingsViewModel @Inject constructor(
    @Named("roomId") private val roomId: String
) : DisposableViewModel() {

    @Inject
    lateinit var userInfoManager: UserStateController

    @SuppressLint("CheckResult")
    fun setSpeakerEnabled(enabled: Boolean) {
        // The flag travels as a one-element array holding a byte, so enabled = true becomes [1]
        // and false becomes [0]. A supported result means the redirect handled the call and the
        // controller is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any>((if (enabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                12123
            ).isSupported
        ) {
            return
        }
        // Forwards the flag unchanged, so enabled = true reaches muteVideo as true.
        userInfoManager.muteVideo(enabled)
    }

    @SuppressLint("CheckResult")
    fun setMicEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (enabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                12124
            ).isSupported
        ) {
            return
        }
        userInfoManager.muteAudio(enabled)
    }

    @SuppressLint("CheckResult")
    fun setCameraEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (enabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                12125
            ).isSupported
        ) {
            return
        }
        userInfoManager.closeBeautyEffect(enabled)
    }

    /**
     * A companion var is shared by all instances, so one assignment affects the check in every
     * SettingsViewModel's setters at once.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
