/*
 * Turns playback lifecycle events into info log entries on PlaybackLogCategory. Each method sends
 * a fixed event name, and methods that take arguments first pack them into a Bundle under fixed
 * keys. The object keeps no state, so its methods may be called in any order.
 */
package com.edu.classroom.playback2

import android.os.Bundle
import androidx.core.os.bundleOf

object PlaybackReporter {

    fun reportPlaybackStart() {
        PlaybackLogCategory.info("playback_start")
    }

    fun reportPlayPause() {
        PlaybackLogCategory.info("play_pause")
    }

    fun reportSeek(position: Int) {
        val bundle = Bundle()
        bundle.putInt("seek_position", position)
        PlaybackLogCategory.info("play_change_speed", bundle)
    }

    fun reportRelease() {
        PlaybackLogCategory.info("play_release")
    }

    fun reportComplete() {
        PlaybackLogCategory.info("play_complete")
    }

    fun reportSpeedChange(speed: Float) {
        val bundle = Bundle()
        bundle.putFloat("speed", speed)
        PlaybackLogCategory.info("play_change_speed", bundle)
    }

    fun reportError(errorCode: Int) {
        val bundle = Bundle()
        bundle.putInt("errorCode", errorCode)
        PlaybackLogCategory.info("play_error", bundle)
    }

    /**
     * Stall begin and stall end use the same vid and trace_id keys, so a begin entry and its end
     * entry carry the same two values.
     */
    fun reportStallBegin(vid: String, traceId: String) {
        PlaybackLogCategory.info(
            "playback_video_stall_begin",
            bundleOf(
                "vid" to vid,
                "trace_id" to traceId
            )
        )
    }

    fun reportStallEnd(vid: String, traceId: String) {
        PlaybackLogCategory.info(
            "playback_video_stall_end",
            bundleOf(
                "vid" to vid,
                "trace_id" to traceId
            )
        )
    }

    /**
     * Sends all four source properties in a single entry under the keys resolution, vid, is_dash
     * and duration.
     */
    fun reportPrepare(resolution: Int, vid: String, isDash: Boolean, duration: Int) {
        val bundle = Bundle()
        bundle.putInt("resolution", resolution)
        bundle.putString("vid", vid)
        bundle.putBoolean("is_dash", isDash)
        bundle.putInt("duration", duration)
        PlaybackLogCategory.info("playback_prepare", bundle)
    }
}
