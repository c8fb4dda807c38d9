package com.edu.classroom.rtc.api

import android.view.TextureView
import androidx.lifecycle.MutableLiveData

/**
 * Each property publishes to its LiveData first, then keeps the value.
 * The engine calls back on its own threads, so the values are posted to the main thread.
 */
class VideoStateHolder(private val uid: String) {

    /**
     * Created lazily. Observers see no value until the matching property is set, even though
     * isUserOffline starts true.
     */
    val offlineLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val volumeLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val textureViewLiveData: MutableLiveData<TextureView?> by lazy { MutableLiveData<TextureView?>() }
    val localTextureViewLiveData: MutableLiveData<TextureView?> by lazy { MutableLiveData<TextureView?>() }

    var isUserOffline: Boolean = true
        set(offline) {
            offlineLiveData.postValue(offline)
            field = offline
        }

    var volume: Int = 0
        set(volume) {
            volumeLiveData.postValue(volume)
            field = volume
        }

    var textureView: TextureView? = null
        set(textureView) {
            textureViewLiveData.postValue(textureView)
            field = textureView
        }

    var localTextureView: TextureView? = null
        set(localTextureView) {
            localTextureViewLiveData.postValue(localTextureView)
            field = localTextureView
        }
}
