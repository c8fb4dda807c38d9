/*
 * Tracks an RTC channel join and a link-mic publish attempt, logging begin and end events and
 * reporting the publish result. startLinkmic sets the target stream bits (1 audio, 2 video) and
 * subscribes to flagsSubject. The first-frame callbacks push their bit, updatePublishedFlags ORs
 * it into the counter, and finishPublishStream reports once the counter equals the target or the
 * subject times out. addStreamFlags and clearStreamFlags change the target during an attempt and
 * can end it early.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.base.monitor.ServiceReporter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class PublishStreamTracker {
    //入房开始时间
    private var joinStartTime: Long = 0L
    //连麦目标状态
    private var targetFlags = 0
    //当前连麦状况
    private var publishedFlagsCounter = AtomicInteger()
    /**
     * Set by startLinkmic and cleared by finishPublishStream; addStreamFlags and clearStreamFlags
     * only finish an attempt while it is true.
     */
    private var publishing = false
    private var externalVideoPushed = AtomicBoolean(false)
    private var externalVideoFailed = AtomicBoolean(false)
    //上麦开始时间
    private var linkmicStartTime = 0L
    private var linkmicTraceStartTime = 0L

    /**
     * Carries 2 for the first video frame and 1 for the first audio frame; a PublishSubject drops
     * bits emitted before startLinkmic subscribes.
     */
    private val flagsSubject = PublishSubject.create<Int>()
    /**
     * Assigned on each startLinkmic; cancelTimeout checks isInitialized before using it.
     */
    private lateinit var timeoutDisposable: Disposable

    fun reportJoinChannelBegin(result: Int) {
        joinStartTime = System.currentTimeMillis()
        val params = Bundle()
        params.putInt("result", result)
        // The begin time doubles as the trace id, which reportJoinChannelSuccess reuses to pair
        // its event with this one.
        params.putString("trace_id", RoomTimingTracker.formatActionId(joinStartTime))
        params.putString("enter_room_action_id", RoomTimingTracker.getEnterRoomActionId())
        RtcLogger.info("join_channel_begin", params)
        RoomTimingTracker.onJoinChannel()
    }

    fun reportJoinChannelSuccess() {
        val params = Bundle()
        params.putString("trace_id", RoomTimingTracker.formatActionId(joinStartTime))
        params.putString("enter_room_action_id", RoomTimingTracker.getEnterRoomActionId())
        //上报埋点后joinStartTime清零
        joinStartTime = 0L
        RtcLogger.info("join_channel_success", params)
        RoomTimingTracker.onJoinChannelSuccess()
    }

    fun startLinkmic(flags: Int) {
        publishing = true
        targetFlags = flags
        // Clears bits left from an earlier attempt so only this attempt's frames count.
        publishedFlagsCounter.set(0)
        linkmicStartTime = TimeUtils.currentTimeMillis()
        linkmicTraceStartTime = TimeUtils.currentTimeMillis()
        val publishStreamType = describeLinkmicType(flags)
        val params = Bundle()
        params.putString("origin_linkmic_type", publishStreamType)
        params.putString("trace_id", RoomTimingTracker.formatActionId(linkmicTraceStartTime))
        RtcLogger.info("linkmic_link_begin", params)
        //用于追踪推流结果，首帧回调时按位累积已推流类型，达到目标类型则视为连麦成功，
        //10秒内未达到则视为超时
        timeoutDisposable = flagsSubject
                .timeout(10, TimeUnit.SECONDS)
                .subscribe({ updatePublishedFlags(it) },
                        { if (it is TimeoutException) finishPublishStream() })

    }

    private fun updatePublishedFlags(flagDiff: Int) {
        // With target 3, a video frame gives 2 and nothing finishes; a later audio frame gives 2
        // or 1 = 3 and finishes with status 0.
        publishedFlagsCounter.set(flagDiff or publishedFlagsCounter.get())
        if (publishedFlagsCounter.get() == targetFlags) {
            finishPublishStream()
            timeoutDisposable.dispose()
        }
    }

    private fun finishPublishStream() {
        //0：目标类型全部推流成功，2：超时
        val result = if (publishedFlagsCounter.get() == targetFlags) 0 else 2
        val publishStreamType = describeLinkmicType(publishedFlagsCounter.get())
        val params = Bundle()
        params.putInt("status", result)
        params.putString("final_linkmic_type", publishStreamType)
        params.putString("target_linkmic_type", describeLinkmicType(targetFlags))
        val duration = TimeUtils.currentTimeMillis() - linkmicStartTime
        params.putLong("duration", duration)
        params.putString("trace_id", RoomTimingTracker.formatActionId(linkmicTraceStartTime))
        RtcLogger.info("linkmic_link_end", params)
        linkmicTraceStartTime = 0L
        var json: JSONObject = JSONObject().put("push_stream_result", result)
        var json2: JSONObject? = null

        if (publishedFlagsCounter.get() == targetFlags) {
            json2 = JSONObject().put("push_stream_duration", duration)
        }
        ServiceReporter.reportLog("classroom_rtc_service", json, json2)
        RtcLogger.info("reportPublishStreamResult$json")
        // The reset keeps later flag changes from finishing the same attempt again.
        publishedFlagsCounter.set(0)
        targetFlags = 0
        publishing = false
    }

    private fun describeLinkmicType(linkmicType: Int): String {
        return when {
            (linkmicType and 3) == 3 -> "video_audio"
            (linkmicType and 2) == 2 -> "video"
            (linkmicType and 1) == 1 -> "audio"
            else -> linkmicType.toString()
        }
    }

    fun onExternalVideoPushResult(success: Boolean) {
        if (!externalVideoPushed.get() && success) {
            externalVideoPushed.set(success)
        }
        if (!externalVideoFailed.get() && !success) {
            RtcLogger.error("push_external_video_failed")
            externalVideoFailed.set(true)
        }
    }

    fun onFirstLocalVideoFrame() {
        RtcLogger.info("onFirstLocalVideoFrame")
        //推流状态检测，flagsSubject在收到视频流首帧或音频流首帧后被触发，
        // 当连麦类型为视频+音频时，两者都被触发后才视为成功
        flagsSubject.onNext(2)
    }

    fun onFirstLocalAudioFrame() {
        RtcLogger.info("onFirstLocalAudioFrame")
        flagsSubject.onNext(1)
    }

    fun clearStreamFlags(flags: Int) {
        // Removes the stream from both target and published bits: target 3 with published 2,
        // clearing 1, leaves both at 2 and finishes with status 0.
        targetFlags = targetFlags and (flags.inv())
        publishedFlagsCounter.set(publishedFlagsCounter.get() and flags.inv())
        if (publishedFlagsCounter.get() == targetFlags) {
            if (publishing) {
                finishPublishStream()
                timeoutDisposable.dispose()
            }
        }
    }

    fun addStreamFlags(flags: Int) {
        targetFlags = targetFlags or flags
        // Finishes at once if the published bits already equal the enlarged target; otherwise the
        // attempt waits for more frames.
        if (publishedFlagsCounter.get() == targetFlags) {
            if (publishing) {
                finishPublishStream()
                timeoutDisposable.dispose()
            }
        }
    }

    fun cancelTimeout() {
        // Lets this run before any startLinkmic without throwing
        // UninitializedPropertyAccessException.
        if (this::timeoutDisposable.isInitialized && !this.timeoutDisposable.isDisposed) {
            this.timeoutDisposable.dispose()
        }
    }

}
