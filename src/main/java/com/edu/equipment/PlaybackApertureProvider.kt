/*
 * Adapts a VideoViewManager and a UserStateController to the TextureViewPublisher interface for
 * playback. Texture views, publish state and per-uid release all go through the video view
 * manager, while the stream URL slot returns the user's nickname LiveData. Start and stop
 * publishing do nothing.
 */
package com.edu.equipment

import android.view.TextureView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.playback.VideoViewManager
import com.edu.classroom.user.api.UserStateController

import javax.inject.Inject

class PlaybackApertureProvider @Inject constructor(private val playbackProvider: VideoViewManager,
                                                   private val userInfoManager: UserStateController) : TextureViewPublisher {

    override fun getTextureViewByUid(uid: String, create: Boolean): LiveData<TextureView?> {
        // Generics are erased at runtime, so this cast is not checked; a different element type
        // would only fail where a value is read as a TextureView.
        @Suppress("UNCHECKED_CAST")
        return playbackProvider.getVideoView(uid, create) as LiveData<TextureView?>
    }

    override fun startPublishing(enable: Boolean) {
    }

    override fun stopPublishing(enable: Boolean) {
    }

    /**
     * Publish state for a uid is the video view manager's error LiveData for that uid.
     */
    override fun getPublishState(uid: String): LiveData<Boolean>? {
        return playbackProvider.getErrorOccurLiveData(uid)
    }

    override fun getStreamUrl(uid: String): LiveData<String> {
        return userInfoManager.findUser(uid).nicknameLiveData
    }

    override fun unsubscribe(uid: String) {
        playbackProvider.release(uid)
    }

    /**
     * Each call returns a new MutableLiveData with no value, shared with no one, so values set on
     * it reach no other caller.
     */
    override fun getVolumeState(uid: String): MutableLiveData<Int> {
        return MutableLiveData()
    }

}
