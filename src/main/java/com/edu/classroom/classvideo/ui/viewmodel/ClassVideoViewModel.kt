/*
 * Ties media playback to the view model's lifecycle, starting it on construction and stopping it
 * on clear, and exposes the source's two LiveData streams unchanged.
 */
package com.edu.classroom.classvideo.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.api.MediaStateSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

class ClassVideoViewModel @Inject constructor(classvideoManager: MediaStateSource) : ViewModel() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private val manager: MediaStateSource = classvideoManager

    /**
     * Both streams are read once at construction, so observers keep the LiveData objects the
     * source held then.
     */
    val mediaData: LiveData<FSMMediaData> = manager.mediaData
    val mediaDataUpdates: LiveData<FSMMediaData> = manager.mediaStatus

    /**
     * Runs after the property initializers above, so both streams are captured before playback
     * starts.
     */
    init {
        classvideoManager.startMedia()
    }

    public override fun onCleared() {
        // Robust hotfix hook: a patch may replace this method
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                quickRedirect,
                false,
                6450
            ).isSupported
        ) {
            return
        }
        super.onCleared()
        // Pairs with the start in init, and is skipped when a patch handles the call.
        manager.stopMedia()
    }
}
