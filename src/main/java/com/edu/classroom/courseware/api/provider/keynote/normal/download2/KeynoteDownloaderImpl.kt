/*
 * Wraps a callback-based keynote download in an RxJava Single that emits the courseware's full.pdf
 * file. downloadKeynote hands a callback to downloadFullPdf and relays its result to the Single.
 * downloadFullPdf looks for full.pdf in the courseware's keynote directory. If the file is there,
 * it reports that file at once. Otherwise it starts a download through the shared download
 * manager. A started download is registered with KeynotePreloadManager as a full preload task, and
 * that registration is removed once the download succeeds.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.download2

import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.ClassroomLog
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs
import com.edu.classroom.courseware.api.provider.keynote.normal.download.DownloadCallback
import com.edu.classroom.courseware.api.provider.keynote.normal.download.KeynoteDownloader as KeynoteDownloadManager
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager
import com.ss.android.socialbase.downloader.a.g
import com.ss.android.socialbase.downloader.downloader.f
import io.reactivex.Single
import java.io.File

class KeynoteDownloaderImpl : KeynoteDownloader {
    override fun downloadKeynote(url: String, bkUrl: String, courseWareId: String): Single<File> {
        // Nothing runs until a subscriber arrives, and each subscription starts its own cache
        // check or download.
        return Single.create<File> {
            downloadFullPdf(url, bkUrl, courseWareId, object : DownloadCallback {
                override fun onSuccess(
                    file: File?,
                    fileType: Int,
                    time: Long
                ) {
                    if (file != null) {
                        it.onSuccess(file)
                    } else {
                        // A success callback without a file becomes an error, so the Single never
                        // emits null.
                        it.onError(RuntimeException("outputFile not exists"))
                    }
                }

                override fun onError(e: Throwable?) {
                    // The emitter needs a non-null Throwable, so a missing cause is replaced by a
                    // generic RuntimeException.
                    it.onError(e ?: RuntimeException("unknown error"))
                }
            })
        }
    }

    private fun downloadFullPdf(
        pdfUrl: String,
        backupUrl: String,
        coursewareId: String,
        listener: DownloadCallback?
    ) {
        // The cache check and the download target share this directory and the name full.pdf, so a
        // finished download is found as cached on a later call.
        val dirFile = KeynoteDirs.getKeynoteDir(coursewareId)
        val fullPdfFile = File(dirFile, "full.pdf")
        // A cached file skips the download and is reported with fileType 1 and time -1 rather than
        // measured values.
        if (fullPdfFile.exists()) {
            listener?.let {
                // Callbacks are delivered on the main thread
                if (Looper.getMainLooper().thread === Thread.currentThread()) {
                    listener.onSuccess(fullPdfFile, 1, -1)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        listener.onSuccess(
                            fullPdfFile,
                            1,
                            -1
                        )
                    }
                }
            }
        } else {
            val subListener = object : DownloadCallback {

                // Failures are passed on to the caller first and then logged.
                override fun onError(e: Throwable?) {
                    listener?.onError(e)
                    ClassroomLog.debug("download full pdf fail e:${e}")
                }

                override fun onSuccess(file: File?, fileType: Int, time: Long) {
                    val downloadTaskId = f.a(ClassroomConfig.instance.context).a(pdfUrl, dirFile.absolutePath)
                    // Drops the preload registration before the caller hears of success.
                    KeynotePreloadManager.removeFullPreloadTask(downloadTaskId)
                    listener?.onSuccess(file, fileType, time)
                }
            }
            val downloadTaskId = KeynoteDownloadManager.startDownload(
                pdfUrl,
                backupUrl,
                dirFile.absolutePath,
                filename = "full.pdf",
                enqueueType = g.ENQUEUE_TAIL,
                fileType = 1,
                callback = subListener
            )
            // Only fresh downloads are registered here; the cached path never touches
            // KeynotePreloadManager.
            KeynotePreloadManager.addFullPreloadTask(downloadTaskId)
        }
    }
}
