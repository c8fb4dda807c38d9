/*
 * Exposes observable media data and status, and starts or stops media.
 */
package com.edu.classroom.classvideo.api

import androidx.lifecycle.LiveData

interface MediaStateSource {
    val mediaData: LiveData<FSMMediaData>
    val mediaStatus: LiveData<FSMMediaData>
    fun startMedia()
    fun stopMedia()
}
