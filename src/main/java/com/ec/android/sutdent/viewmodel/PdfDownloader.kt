/*
 * Wraps a PDF download in an RxJava Single that emits the local file. subscribe derives the target
 * file from dir and the url, emits it at once if it already exists, and otherwise starts a
 * download chain. That chain is given the url, the folder, the file name, RetryDelayPolicy and a
 * listener; the listener later completes the emitter with the saved file or an error.
 */
package com.ec.android.sutdent.viewmodel

import com.edu.android.common.app.BaseApplication
import com.edu.android.common.utils.FileNameUtils
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.d.a_2
import com.ss.android.socialbase.downloader.downloader.f
import com.ss.android.socialbase.downloader.downloader.r
import com.ss.android.socialbase.downloader.ipc.c_2
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

class PdfDownloader(
    private val dir: File,
    private val url: String
) : SingleOnSubscribe<File> {

    override fun subscribe(emitter: SingleEmitter<File>) {
        val listener = PdfDownloadListener(emitter)
        val pdf = File(dir, FileNameUtils.fromUrl(url))
        // Any file already at the derived path is returned as is, with no download.
        if (pdf.exists()) {
            emitter.onSuccess(pdf)
        } else {
            f.b(BaseApplication.appContext)
                .b(url)
                .a(2)
                .c(true)
                .a(RetryDelayPolicy)
                .c(dir.absolutePath)
                .a(pdf.name)
                .b(true)
                .a(listener)
                .b(listener)
                .m()
        }
    }

    object RetryDelayPolicy : r {
        /**
         * Every retry waits the same fixed 500, whatever times and attempt are.
         */
        override fun calculateRetryDelayTime(times: Int, attempt: Int): Long {
            return 500
        }
    }

    class PdfDownloadListener(private val emitter: SingleEmitter<File>) : b_2() {
        override fun a(task: c_2?, error: a_2?) {
            // Once the subscriber has disposed, a late failure is dropped instead of being
            // delivered.
            if (emitter.isDisposed) return
            emitter.onError(Exception("download err"))
        }

        override fun a(task: c_2?) {
            // The file emitted is built from the path the task reports, not from pdf, and task
            // must be non-null here or this throws.
            val savePath = task!!.n()
            emitter.onSuccess(File(savePath))
        }
    }

}
