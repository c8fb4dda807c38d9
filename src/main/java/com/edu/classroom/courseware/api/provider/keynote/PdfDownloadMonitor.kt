/*
 * Turns download lifecycle callbacks into monitoring events. Each callback ignores a null info and
 * otherwise passes a step label to monitorPdfDownload, which builds one JSON object and sends it
 * to the courseware log, the event logger and the service reporter. The progress callback only
 * buffers timestamped percentages in progressList. Whatever report comes next carries that buffer,
 * and an onProgress report goes out once more than 20 entries are held.
 */
package com.edu.classroom.courseware.api.provider.keynote

import com.edu.classroom.base.log.EventLogger
import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.ss.android.socialbase.downloader.c.u
import com.ss.android.socialbase.downloader.d.a_2
import com.ss.android.socialbase.downloader.ipc.c_2
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

open class PdfDownloadMonitor : u {
    /**
     * Only stamps buffered progress entries, in local time to the second.
     */
    private var timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    data class ProgressInfo(
        val time: String,
        val name: String,
        val progress: Int
    )

    /**
     * Filled by the progress callback and drained by monitorPdfDownload.
     */
    private val progressList = ArrayList<ProgressInfo>()
    override fun b(downloadInfo: c_2?, baseException: a_2?) {
        downloadInfo?.let { monitorPdfDownload("onRetryDelay", it, true) }
    }

    override fun a(downloadInfo: c_2?, baseException: a_2?) {
        downloadInfo?.let {
            // The failure text goes out as params0; a missing exception appears as the literal
            // unkown.
            monitorPdfDownload("onFailed", it, true, "onFailed on " + it.i()
            + " because of : " + (baseException?.b() ?: "unkown"))
        }
    }

    override fun b(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onPause", it, true) }
    }

    override fun c(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onFirstSuccess", it, true) }
    }

    override fun d(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onPrepare", it, true) }
    }

    override fun c(downloadInfo: c_2?, baseException: a_2?) {
        downloadInfo?.let {
            monitorPdfDownload("onRetry", it, true,
                "onFailed on " + it.i() + " because of : " +
                        (baseException?.b() ?: "unkown")
            ) }
    }

    override fun e(downloadInfo: c_2?) {
        downloadInfo?.let {
            // Float division keeps fractions, so 300 of 1200 gives 0.25 * 100 = 25. A zero
            // denominator gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
            val progress = (it.L().toFloat() / it.N() * 100).toInt()
            progressList.add(ProgressInfo(timeFormat.format(Date(System.currentTimeMillis())), it.i(), progress))
            // The 21st buffered entry triggers a report that empties the buffer, so one report
            // carries at most 21 entries.
            if (progressList.size > 20) {
                monitorPdfDownload("onProgress", it, true)
            }
        }
    }

    override fun f(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onCanceled", it, true) }
    }

    override fun g(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onFirstStart", it, true) }
    }

    override fun a(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onSuccessed", it, true) }
    }

    override fun h(downloadInfo: c_2?) {
        downloadInfo?.let { monitorPdfDownload("onStart", it, true)
        }
    }

    private fun monitorPdfDownload(step: String, downloadInfo: c_2, appendProgress: Boolean, vararg params: String) {
        val jsonObject = JSONObject().apply {
            put("downloadstep", step)
            put("name", downloadInfo.i())
            put("url", downloadInfo.j())
            put("backUrl", downloadInfo.D())
            // A report gets a downloadprogress key only when something is buffered.
            if (appendProgress and (progressList.size > 0)) {
                // Copying and clearing first sends each buffered entry in exactly one report.
                val copyList = ArrayList(progressList)
                progressList.clear()
                put("downloadprogress", JSONArray().apply {
                    for (progressInfo in copyList) {
                        put(JSONObject().apply {
                            put("time", progressInfo.time)
                            put("name", progressInfo.name)
                            put("progress", progressInfo.progress)
                        })
                    }
                })
            }
            // Extra strings become params0, params1 and so on, in call order.
            params.forEachIndexed { index, s -> put("params$index", s) }
        }
        val jsonString = jsonObject.toString()
        CoursewareLogger.info(jsonString)
        EventLogger.logEvent("courseware", "pdfdownload", null, null, jsonObject, null)
        ServiceReporter.reportEvent("pdfDownload", jsonObject)
    }
}
