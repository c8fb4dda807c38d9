/*
 * Holds one user's playback state and exposes the render view and an error flag as LiveData for
 * observers.
 */
package com.edu.classroom.playback

import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.player.engine.Player

open class PlayerViewModel(
        uid: String
) {
    var uid: String = uid
        set(value) {
            field = value
        }
    var videoInfos: ArrayList<EduVideoInfo>? = null
    var currentVideo: EduVideoInfo? = null
    var playing = false
    var engine: Player? = null
    /**
     * Publishes the new view before storing it, and setValue must run on the main thread. The
     * initial null is never published, because a property initializer bypasses the setter.
     */
    var textureView: TextureView? = null
        set(value) {
            videoViewLiveData.value = value
            field = value
        }
    val videoViewLiveData: MutableLiveData<TextureView> by lazy { MutableLiveData<TextureView>() }
    val errorOccurLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
}
