/*
 * Starts and stops publishing, optionally with video, and exposes per-uid texture views, stream
 * URLs, volume and publish state as LiveData, with per-uid unsubscribe.
 */
package com.edu.classroom

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface TextureViewPublisher {

    fun startPublishing(enableVideo: Boolean)

    /**
     * Only stopPublishing defaults enableVideo to false; startPublishing needs it passed.
     */
    fun stopPublishing(enableVideo: Boolean = false)

    fun getTextureViewByUid(uid: String, disableMirror: Boolean = false): LiveData<TextureView?>

    fun unsubscribe(uid: String)

    fun getStreamUrl(uid: String): LiveData<String>

    fun getVolumeState(uid: String): MutableLiveData<Int>

    /**
     * Unlike its siblings, this may return null instead of LiveData, so callers must check.
     */
    fun getPublishState(uid: String): LiveData<Boolean>?
}
