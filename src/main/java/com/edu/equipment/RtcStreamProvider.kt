/*
 * Serves per-user RTC state as LiveData to TextureViewPublisher callers. Each query gets the
 * user's channel from RtcEngine2.createChannel and returns one of its LiveData fields, while
 * nicknames come from UserStateController. Publishing sets the local client role once, and
 * stopping toggles local video.
 */
package com.edu.equipment

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.rtc.api.RtcEngine2
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.user.api.UserStateController
import javax.inject.Inject

/**
 * rtc流提供
 */
class RtcStreamProvider @Inject constructor(
    private val rtcManager: RtcEngine2,
    private val userInfoManager: UserStateController
) : TextureViewPublisher {

    override fun unsubscribe(uid: String) {

    }

    /**
     * Returns the channel's offline LiveData, the same one getAudioState gives.
     */
    override fun getPublishState(uid: String): LiveData<Boolean> {
        return getAudioState(uid)
    }

    override fun getTextureViewByUid(uid: String, renderMode: Boolean): LiveData<TextureView?> {
        val channel = rtcManager.createChannel(uid)
        // The signed-in user's own id selects the local preview texture, and any other id gets the
        // remote texture.
        return if (uid == ClassroomConfig.get().accountInfo.userId()) {
            channel.localTextureViewLiveData
        } else {
            channel.textureViewLiveData
        }
    }

    fun getAudioState(uid: String): MutableLiveData<Boolean> {
        return rtcManager.createChannel(uid).offlineLiveData
    }

    fun getUserName(uid: String): MutableLiveData<String> {
        return userInfoManager.findUser(uid).nicknameLiveData
    }

    /**
     * Returns the user's nickname LiveData from getUserName.
     */
    override fun getStreamUrl(uid: String): LiveData<String> {
        return this.getUserName(uid)
    }

    override fun getVolumeState(uid: String): MutableLiveData<Int> {
        return rtcManager.createChannel(uid).volumeLiveData
    }

    private var broadcasting:Boolean = false

    /**
     * Only the first call takes effect, and later calls return at once. The role is broadcaster
     * with video and silent audience without it.
     */
    override fun startPublishing(enableVideo: Boolean) {
        if (broadcasting){
            return
        }
        broadcasting = true
        rtcManager.setVideoProfile(
            if (enableVideo) {
                ClientRole.CLIENT_ROLE_BROADCASTER
            } else {
                ClientRole.CLIENT_ROLE_AUDIENCE_SILENT
            }
        )
    }

    override fun stopPublishing(enableVideo: Boolean) {
        rtcManager.enableLocalVideo(enableVideo)
    }

}
