/*
 * Sends class video metrics through ServiceReporter.reportMetric for player state changes, seeks,
 * first-frame results, stops and errors. Each method works out a status code and an optional
 * metric object, then adds a "param" object describing the video to the caller's logExtra before
 * sending. JSONObject.put returns the same object, so the caller's logExtra is changed in place
 * and any earlier "param" is replaced. Every method returns early when Robust's PatchProxy says it
 * has handled the call.
 */
package com.edu.classroom.classvideo.api

import com.edu.classroom.base.monitor.ServiceReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object ClassVideoReporter {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
    /**
     * Callers pass these state strings as eventName, and reportStateChange compares against them
     * with == (string equality) to choose a status.
     */
    val loadingState = "loading"
    val pausingState = "pausing"
    val playingState = "playing"

    fun reportStateChange(eventName: String, vid: String, position: Int, logExtra: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf<Any>(eventName, vid, Integer.valueOf(position), logExtra),
                this,
                patchRedirect,
                false,
                6144
            ).isSupported
        ) {
            return
        }
        val extra = logExtra.put("param", JSONObject().put("vid", vid).put("positon", position).put("state", eventName))
        // -1 for any state other than playing, pausing or loading
        var status = -1
        // For example, an eventName of "pausing" gives status 2, while "stopped" leaves status at
        // -1.
        if (eventName == playingState) {
            status = 1
        } else if (eventName == pausingState) {
            status = 2
        } else if (eventName == loadingState) {
            status = 3
        }
        ServiceReporter.reportMetric("class_video_state_change", status, null, extra)
    }

    fun reportSeek(
        vid: String,
        positionMS: Int,
        duration: Int,
        success: Boolean,
        cost: Int,
        logExtra: JSONObject
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    vid,
                    Integer.valueOf(positionMS),
                    Integer.valueOf(duration),
                    success,
                    Integer.valueOf(cost),
                    logExtra
                ),
                this,
                patchRedirect,
                false,
                6145
            ).isSupported
        ) {
            return
        }
        val extra = logExtra.put(
            "param",
            JSONObject().put("vid", vid).put("seek_progress", positionMS).put("video_duration", duration)
        )
        // 1 marks a failed seek
        val status = if (!success) 1 else 0
        // Seek cost is sent as a metric only on success, so a failed seek reports status 1 with no
        // metric at all.
        val metric = if (success) JSONObject().put("seek_cost_time", cost) else null
        ServiceReporter.reportMetric("class_video_seek", status, metric, extra)
    }

    fun reportFirstFrame(
        vid: String,
        cost: Long,
        success: Boolean,
        firstType: Int,
        logExtra: JSONObject
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(vid, cost, success, Integer.valueOf(firstType), logExtra),
                this,
                patchRedirect,
                false,
                6146
            ).isSupported
        ) {
            return
        }
        // On failure, firstType is sent as the status with neither a metric nor an extra, and
        // logExtra is left untouched.
        if (!success) {
            ServiceReporter.reportMetric(
                "class_video_ERROR",
                firstType,
                null,
                null
            )
            return
        }
        // A success reports status 0 under the same event name, with the first-frame cost sent
        // both as the class_video_first_frame metric and as cost_time in the params.
        ServiceReporter.reportMetric(
            "class_video_ERROR",
            0,
            JSONObject().put("class_video_first_frame", cost),
            logExtra.put("param", JSONObject().put("vid", vid).put("cost_time", cost))
        )
    }

    fun reportStop(vid: String, logExtra: JSONObject) {
        if (!PatchProxy.proxy(
                arrayOf<Any>(vid, logExtra),
                this,
                patchRedirect,
                false,
                6147
            ).isSupported
        ) {
            // A stop always reports status 0 with a cost_time of 0.
            ServiceReporter.reportMetric(
                "class_video_stop",
                0,
                null,
                logExtra.put("param", JSONObject().put("vid", vid).put("cost_time", 0))
            )
        }
    }

    fun reportError(vid: String, errorCode: Int, logExtra: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf<Any>(vid, Integer.valueOf(errorCode), logExtra),
                this,
                patchRedirect,
                false,
                6148
            ).isSupported
        ) {
            return
        }
        // The error code is sent as the status unchanged, and only vid is added to the params.
        ServiceReporter.reportMetric(
            "class_video_ERROR",
            errorCode,
            null,
            logExtra.put("param", JSONObject().put("vid", vid))
        )
    }
}
