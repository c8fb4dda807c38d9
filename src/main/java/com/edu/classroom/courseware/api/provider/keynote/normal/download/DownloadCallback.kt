/*
 * Receives a download's outcome: the file with its keynote type and measured time, or an optional
 * error.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.download

import com.edu.classroom.courseware.api.provider.keynote.KeynoteFileType
import java.io.File

interface DownloadCallback {
    fun onSuccess(file: File?, @KeynoteFileType fileType: Int, time: Long)
    fun onError(e: Throwable? = null)
}
