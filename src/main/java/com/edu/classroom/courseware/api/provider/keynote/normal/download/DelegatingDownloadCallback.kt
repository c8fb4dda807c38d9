/*
 * Forwards download results to a delegate that can be swapped or cleared later; while the delegate
 * is null, both success and error events are silently dropped.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.download

import java.io.File

open class DelegatingDownloadCallback(private var delegate: DownloadCallback?) :
        DownloadCallback {

    fun setDelegate(delegate: DownloadCallback?) {
        this.delegate = delegate
    }

    override fun onSuccess(file: File?, fileType: Int, time: Long) {
        delegate?.onSuccess(file, fileType, time)
    }

    override fun onError(e: Throwable?) {
        delegate?.onError(e)
    }
}
