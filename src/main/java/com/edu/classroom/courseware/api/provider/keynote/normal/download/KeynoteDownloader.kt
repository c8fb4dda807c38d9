/*
 * Starts a courseware file download through the socialbase downloader, or attaches to a matching
 * one, and reports the outcome to a DownloadCallback. startDownload builds a monitor: its success
 * hook turns the task into a File and a duration, its two-argument c hook stamps the current
 * uptime, and its failure hook reports an exception whose message is the JSON snapshot from
 * buildMonitorJson. When an id looked up from url and dirPath passes the downloader's check, the
 * monitor is attached to that id; otherwise a new task is built with one backup URL and
 * FixedRetryDelay.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.download

import android.os.SystemClock
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.courseware.api.provider.keynote.KeynoteFileType
import com.edu.classroom.courseware.api.provider.keynote.PdfDownloadMonitor
import com.ss.android.socialbase.downloader.a.g
import com.ss.android.socialbase.downloader.d.a_2
import com.ss.android.socialbase.downloader.downloader.f
import com.ss.android.socialbase.downloader.downloader.r
import com.ss.android.socialbase.downloader.ipc.c_2
import java.io.File
import org.json.JSONObject

object KeynoteDownloader {

    /**
     * Returns the download id: either the matched existing id or the result of the new task's
     * builder chain. With a null callback the monitor is still registered but reports nothing.
     */
    fun startDownload(
            url: String,
            bkUrl: String,
            dirPath: String,
            filename: String,
            enqueueType: g,
            @KeynoteFileType fileType: Int,
            callback: DownloadCallback?
    ): Int {
        val bkUrls = listOf(bkUrl)
        val downloadMonitor = object : PdfDownloadMonitor() {
            // A one-element array gives the anonymous monitor a mutable slot; 0 means the c hook
            // has not fired yet, so success falls back to the value of task.ac().
            private val startTimeHolder = LongArray(1)

            override fun a(task: c_2?) {
                super.a(task)
                val file = File(task!!.n())
                if (callback != null) {
                    val downloadTime = task.ac()
                    // After a retry, the duration is measured from the last retry
                    val duration =
                            if (startTimeHolder[0] != 0L) SystemClock.uptimeMillis() - startTimeHolder[0] else downloadTime
                    callback.onSuccess(file, fileType, duration)
                }
            }

            override fun c(task: c_2?, e: a_2?) {
                super.c(task, e)
                startTimeHolder[0] = SystemClock.uptimeMillis()
            }

            override fun a(task: c_2?, e: a_2?) {
                super.a(task, e)
                if (callback != null) {
                    // The error is wrapped so that its message carries the JSON snapshot and its
                    // cause is the original error; if building the JSON throws, the bare error is
                    // reported instead, so the callback still gets one onError.
                    try {
                        val json = buildMonitorJson(task, e)
                        callback.onError(Exception(json.toString(), e))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        callback.onError(e)
                    }
                }
            }
        }
        val context = ClassroomConfig.instance.context
        val existId = f.a(context).a(url, dirPath)
        // Attaches this call's monitor to the existing id and returns that id without building a
        // second task.
        if (f.a(context).e(existId)) {
            f.a(context).a(existId, downloadMonitor)
            return existId
        } else {
            // A fresh task gets the backup list, FixedRetryDelay, the target directory and
            // filename, the enqueue type and the monitor; the chain's final result is returned as
            // the id.
            return f.b(context)
                    .b(url)
                    .a(bkUrls)
                    .a(2)
                    .c(true)
                    .a(FixedRetryDelay)
                    .c(dirPath)
                    .a(filename)
                    .b(true)
                    .a(enqueueType)
                    .a(downloadMonitor)
                    .m()
        }
    }

    /**
     * Snapshots task state and error details into JSON for diagnostics; booleans are stored as 1
     * or 0 and enums as their ordinals. Either argument may be null, which yields a partial or
     * empty object.
     */
    private fun buildMonitorJson(task: c_2?, e: a_2?): JSONObject {
        val json = JSONObject()
        if (task != null) {
            json.put("download_id", task.h())
            json.put("name", task.i())
            json.put("url", task.j())
            json.put("download_time", task.ac())
            json.put("cur_bytes", task.L())
            json.put("total_bytes", task.N())
            json.put("network_quality", task.P())
            json.put("only_wifi", if (task.v()) 1 else 0)
            json.put("need_https_degrade", if (task.T()) 1 else 0)
            json.put("https_degrade_retry_used", if (task.t()) 1 else 0)
            json.put("md5", task.w())
            json.put("chunk_count", task.ay())
            json.put("is_force", if (task.K()) 1 else 0)
            json.put("retry_count", task.z())
            json.put("cur_retry_time", task.V())
            json.put("need_retry_delay", if (task.U()) 1 else 0)
            json.put("need_reuse_first_connection", if (task.G()) 1 else 0)
            json.put("default_http_service_backup", if (task.o()) 1 else 0)
            json.put("retry_delay_status", task.W().ordinal)
            json.put("backup_url_used", if (task.C()) 1 else 0)
            json.put("download_byte_error_retry_status", task.M().ordinal)
            json.put("forbidden_handler_status", task.X().ordinal)
            json.put("need_independent_process", if (task.H()) 1 else 0)
            // Null becomes an empty string, so this key is present whenever a task exists.
            json.put("head_connection_error_msg", task.c() ?: "")
            // Backup URL fields are written only when the backup list is non-null.
            if (task.ag() != null) {
                json.put("backup_url_count", task.ag().size)
                json.put("cur_backup_url_index", task.s())
            }
            if (task.A() != null) {
                json.put("forbidden_urls", task.A().toString())
            }
        }
        if (e != null) {
            json.put("error_code", e.a())
            json.put("error_msg", e.b())
        }
        return json
    }

    /**
     * Returns 500 ms for every retry, ignoring both the count and the index.
     */
    private object FixedRetryDelay : r {
        override fun calculateRetryDelayTime(retryCount: Int, retryIndex: Int): Long {
            return 500L
        }
    }
}
