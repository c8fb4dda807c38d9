package com.edu.classroom.rtc.api

import android.view.TextureView
import androidx.lifecycle.MutableLiveData

/**
 * Each setter publishes to its LiveData first, then mirrors the value in a private field.
 * LiveData.value must be set on the main thread.
 */
class VideoStateHolder(private val uid: String) {
    private var volume: Int = 0
    private var textureView: TextureView? = null
    private var localTextureView: TextureView? = null
    private var userOffline: Boolean = true

    /**
     * Created lazily. Observers see no value until the matching setter runs, even though
     * userOffline starts true.
     */
    val isUserOfflineLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val volumeLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val textureViewLiveData: MutableLiveData<TextureView> by lazy { MutableLiveData<TextureView>() }
    val localTextureViewLiveData: MutableLiveData<TextureView> by lazy { MutableLiveData<TextureView>() }

    fun setUserOffline(offline: Boolean) {
        isUserOfflineLiveData.value = offline
        this.userOffline = offline
    }

    fun setVolume(volume: Int) {
        volumeLiveData.value = volume
        this.volume = volume
    }

    fun setTextureView(textureView: TextureView?) {
        textureViewLiveData.value = textureView
        this.textureView = textureView
    }

    fun setLocalTextureView(localTextureView: TextureView?) {
        localTextureViewLiveData.value = localTextureView
        this.localTextureView = localTextureView
    }

}
