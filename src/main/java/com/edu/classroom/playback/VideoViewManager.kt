/*
 * Looks up, optionally creates, and releases per-video TextureView LiveData and error flags, keyed
 * by video id. The error lookup may return null.
 */
package com.edu.classroom.playback

import android.view.TextureView
import androidx.lifecycle.LiveData

interface VideoViewManager {

    fun getVideoView(videoId: String, create: Boolean): LiveData<TextureView>

    fun release(videoId: String)

    fun getErrorOccurLiveData(videoId:String):LiveData<Boolean>?
}
