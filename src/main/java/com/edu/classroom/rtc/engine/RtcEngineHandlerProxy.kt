/*
 * Sits between the RTC engine and one replaceable handler: the engine calls these overrides, and
 * each one first passes its arguments unchanged to the current delegate, if one is set. Some
 * callbacks are then also sent to RtcEventReporter: warnings, errors, first frames, mute and
 * enable changes, joins and departures, connection changes, publish success, audio routing and
 * mixing. Logger messages are also written to KeyLogUtil. The only state is the delegate field,
 * which setDelegate may replace or clear at any time, and reporting still happens while it is
 * null. Because the delegate is called first, an exception it throws ends the callback before the
 * report is made.
 */
package com.edu.classroom.rtc.engine

import android.graphics.Rect

import com.edu.classroom.base.log.KeyLogUtil
import com.edu.classroom.rtc.api.RtcEventReporter
import com.ss.video.rtc.oner.OnerDefines
import com.ss.video.rtc.oner.audio.AudioVolumeInfo
import com.ss.video.rtc.oner.handler.OnerEngineHandler
import com.ss.video.rtc.oner.stats.LocalAudioStats
import com.ss.video.rtc.oner.stats.LocalVideoStats
import com.ss.video.rtc.oner.stats.RemoteAudioStats
import com.ss.video.rtc.oner.stats.RemoteVideoStats
import com.ss.video.rtc.oner.stats.RtcStats

import org.json.JSONObject

/**
 * Forwards every engine callback to an optional delegate and reports selected events.
 */
class RtcEngineHandlerProxy : OnerEngineHandler() {
    /**
     * Null until setDelegate supplies a handler. Each override reads it through a safe call, so a
     * null value just skips forwarding for that event.
     */
    private var delegate: OnerEngineHandler? = null

    /**
     * Replaces any previous handler rather than adding a second one, and passing null stops
     * forwarding while reporting goes on. Events that arrive before the first call reach only the
     * reporters.
     */
    fun setDelegate(engineHandler: OnerEngineHandler?) {
        this.delegate = engineHandler
    }

    /**
     * Engine warning and error codes are forwarded and reported as the same Int, with no filtering
     * by value.
     */
    override fun onWarning(warn: Int) {
        delegate?.onWarning(warn)
        RtcEventReporter.reportEngineWarning(warn)
    }

    override fun onError(err: Int) {
        delegate?.onError(err)
        RtcEventReporter.reportEngineError(err)
    }

    override fun onStreamMessage(uid: String?, seqId: Int, streamMessage: ByteArray?) {
        delegate?.onStreamMessage(uid, seqId, streamMessage)
    }

    override fun onStreamMessageError(uid: String?, stream: Int, seqId: Int, code: Int, missed: Int) {
        delegate?.onStreamMessageError(uid, stream, seqId, code, missed)
    }

    /**
     * Only the first remote video frame is reported, while the decoded-frame callback below is
     * only forwarded. A null uid reaches the delegate as null but reaches the reporter as an empty
     * string.
     */
    override fun onFirstRemoteVideoFrame(uid: String?, width: Int, height: Int, elapsed: Int) {
        delegate?.onFirstRemoteVideoFrame(uid, width, height, elapsed)
        RtcEventReporter.reportFirstRemoteVideo(uid ?: "")
    }

    override fun onFirstRemoteVideoDecoded(uid: String?, width: Int, height: Int, elapsed: Int) {
        delegate?.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
    }

    /**
     * The first decoded remote audio gives no report. The reported audio event is
     * onFirstRemoteAudioFrame further down.
     */
    override fun onFirstRemoteAudioDecoded(uid: String?, elapsed: Int) {
        delegate?.onFirstRemoteAudioDecoded(uid, elapsed)
    }

    /**
     * The two remote fallback callbacks differ in whether reason may be null, and both pass it
     * through as received.
     */
    override fun onRemoteSubscribeFallbackToAudioOnly(uid: String?, isFallbackOrRecover: Boolean, reason: OnerDefines.OnerFallbackOrRecoverReason) {
        delegate?.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover, reason)
    }

    override fun onRemoteSubscribeFallbackToLowStream(uid: String?, isFallbackOrRecover: Boolean, reason: OnerDefines.OnerFallbackOrRecoverReason?) {
        delegate?.onRemoteSubscribeFallbackToLowStream(uid, isFallbackOrRecover, reason)
    }

    override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
        delegate?.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover)
    }

    override fun onFirstRemoteAudioFrame(uid: String?, elapsed: Int) {
        delegate?.onFirstRemoteAudioFrame(uid, elapsed)
        RtcEventReporter.reportFirstRemoteAudio(uid!!)
    }

    override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        delegate?.onNetworkQuality(uid, txQuality, rxQuality)
        // only quality levels of 3 and above are reported
        if (txQuality >= 3 || rxQuality >= 3) {
            // Example: txQuality 2 with rxQuality 4 is reported because one side reaches 3. A pair
            // of 2 and 1 is not reported, though the delegate still receives both values.
            RtcEventReporter.reportNetworkQuality(uid, txQuality, rxQuality)
        }
    }

    override fun onLastmileQuality(quality: Int) {
        delegate?.onLastmileQuality(quality)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        delegate?.onTokenPrivilegeWillExpire(token)
    }

    /**
     * Audio and video mute changes are reported with the muted flag as given, while
     * onUserEnableAudio below is only forwarded.
     */
    override fun onUserMuteAudio(uid: String?, muted: Boolean) {
        delegate?.onUserMuteAudio(uid, muted)
        RtcEventReporter.reportUserAudioMute(uid ?: "", muted)
    }

    override fun onUserEnableAudio(uid: String?, enabled: Boolean) {
        delegate?.onUserEnableAudio(uid, enabled)
    }

    override fun onUserMuteVideo(uid: String?, muted: Boolean) {
        delegate?.onUserMuteVideo(uid, muted)
        RtcEventReporter.reportUserVideoMute(uid ?: "", muted)
    }

    override fun onUserEnableVideo(uid: String?, enabled: Boolean) {
        delegate?.onUserEnableVideo(uid, enabled)
        // The enabled flag chooses which stream report runs: true reports an added stream for uid
        // and false a removed one. Toggling a user off and back on therefore gives one report of
        // each kind.
        if(enabled){
            RtcEventReporter.reportAddUserStream(uid?:"")
        }else{
            RtcEventReporter.reportRemoveUserStream(uid?:"")
        }
    }

    override fun onUserEnableLocalVideo(uid: String?, enabled: Boolean) {
        delegate?.onUserEnableLocalVideo(uid, enabled)
    }

    /**
     * Joins and departures are both reported by uid, with null turned into an empty string. The
     * offline reason Int is passed on untouched.
     */
    override fun onUserJoined(uid: String?, elapsed: Int) {
        delegate?.onUserJoined(uid, elapsed)
        RtcEventReporter.reportUserJoin(uid ?: "")
    }

    override fun onUserOffline(uid: String?, reason: Int) {
        delegate?.onUserOffline(uid, reason)
        RtcEventReporter.reportUserOffline(uid?:"", reason)
    }

    /**
     * Lost and interrupted connections are reported with no arguments, while a banned connection
     * in onConnectionBanned is only forwarded.
     */
    override fun onConnectionLost() {
        delegate?.onConnectionLost()
        RtcEventReporter.reportConnectionLost()
    }

    override fun onConnectionInterrupted() {
        delegate?.onConnectionInterrupted()
        RtcEventReporter.reportConnectionInterrupt()
    }

    override fun onConnectionBanned() {
        delegate?.onConnectionBanned()
    }

    /**
     * Join and rejoin successes pass no channel, uid or elapsed time to the reporter, so those
     * values reach only the delegate.
     */
    override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
        delegate?.onRejoinChannelSuccess(channel, uid, elapsed)
        RtcEventReporter.reportRejoinChannelSuccess()
    }

    override fun onRequestToken() {
        delegate?.onRequestToken()
    }

    /**
     * First local audio and video frames report only that the event happened. Elapsed time, width
     * and height go only to the delegate.
     */
    override fun onFirstLocalAudioFrame(elapsed: Int) {
        delegate?.onFirstLocalAudioFrame(elapsed)
        RtcEventReporter.reportFirstLocalAudio()
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        delegate?.onFirstLocalVideoFrame(width, height, elapsed)
        RtcEventReporter.reportFirstLocalVideo()
    }

    override fun onMediaEngineLoadSuccess() {
        delegate?.onMediaEngineLoadSuccess()
    }

    override fun onMediaEngineStartCallSuccess() {
        delegate?.onMediaEngineStartCallSuccess()
    }

    override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
        delegate?.onJoinChannelSuccess(channel, uid, elapsed)
        RtcEventReporter.reportJoinChannelSuccess()
    }

    /**
     * From here through onActiveSpeaker, the stats, size, state and volume callbacks are forwarded
     * with no report, so within this class the delegate is their only receiver.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        delegate?.onLeaveChannel(stats)
    }

    override fun onRtcStats(stats: RtcStats?) {
        delegate?.onRtcStats(stats)
    }

    override fun onVideoSizeChanged(uid: String?, width: Int, height: Int, rotation: Int) {
        delegate?.onVideoSizeChanged(uid, width, height, rotation)
    }

    override fun onRemoteVideoStateChanged(uid: String?, state: Int) {
        delegate?.onRemoteVideoStateChanged(uid, state)
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        delegate?.onLocalVideoStats(stats)
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        delegate?.onRemoteVideoStats(stats)
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
        delegate?.onLocalAudioStats(stats)
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
        delegate?.onRemoteAudioStats(stats)
    }

    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        delegate?.onAudioVolumeIndication(speakers, totalVolume)
    }

    override fun onActiveSpeaker(uid: String?) {
        delegate?.onActiveSpeaker(uid)
    }

    override fun onMicrophoneEnabled(enabled: Boolean) {
        delegate?.onMicrophoneEnabled(enabled)
    }

    override fun onLogReport(filePath: String?, content: JSONObject?) {
        delegate?.onLogReport(filePath, content)
    }

    /**
     * Every logger message is written to KeyLogUtil whatever its level, with null text written as
     * an empty string. The level and throwable reach only the delegate.
     */
    override fun onLoggerMessage(level: OnerDefines.OnerRtcLogLevel?, message: String?, e: Throwable?) {
        delegate?.onLoggerMessage(level, message, e)
        KeyLogUtil.log(message ?: "")
    }

    override fun onAudioQuality(uid: String?, quality: Int, delay: Short, lost: Short) {
        delegate?.onAudioQuality(uid, quality, delay, lost)
    }

    override fun onRemoteAudioTransportStats(uid: String?, delay: Int, lost: Int, rxKBitRate: Int) {
        delegate?.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate)
    }

    override fun onRemoteVideoTransportStats(uid: String?, delay: Int, lost: Int, rxKBitRate: Int) {
        delegate?.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate)
    }

    override fun onCameraFocusAreaChanged(rect: Rect?) {
        delegate?.onCameraFocusAreaChanged(rect)
    }

    override fun onAudioEffectFinished(soundId: Int) {
        delegate?.onAudioEffectFinished(soundId)
    }

    /**
     * Of the audio completion callbacks, only mixing completion is reported. onAudioEffectFinished
     * above is only forwarded.
     */
    override fun onAudioMixingFinished() {
        delegate?.onAudioMixingFinished()
        RtcEventReporter.reportAudioMixingFinished()
    }

    override fun onApiCallExecuted(err: Int, api: String?, result: String?) {
        delegate?.onApiCallExecuted(err, api, result)
    }

    /**
     * The routing code is reported as the raw Int the engine supplies.
     */
    override fun onAudioRouteChanged(routing: Int) {
        delegate?.onAudioRouteChanged(routing)
        RtcEventReporter.reportAudioRouteChanged(routing)
    }

    override fun onVideoStopped() {
        delegate?.onVideoStopped()
    }

    override fun onCameraReady() {
        delegate?.onCameraReady()
    }

    override fun onUserEnableLocalAudio(uid: String?, enabled: Boolean) {
        delegate?.onUserEnableLocalAudio(uid, enabled)
    }

    override fun onTranscodingUpdated() {
        delegate?.onTranscodingUpdated()
    }

    /**
     * Publish success reports no uid. The url-based published and unpublished callbacks below are
     * only forwarded.
     */
    override fun onStreamPublishSucceed(uid: String?) {
        delegate?.onStreamPublishSucceed(uid)
        RtcEventReporter.reportPublishSuccess()
    }

    override fun onStreamPublished(url: String?, error: Int) {
        delegate?.onStreamPublished(url, error)
    }

    override fun onStreamUnpublished(url: String?) {
        delegate?.onStreamUnpublished(url)
    }

    override fun onNetworkTypeChanged(type: Int) {
        delegate?.onNetworkTypeChanged(type)
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        delegate?.onClientRoleChanged(oldRole, newRole)
    }

    override fun onStreamInjectedStatus(url: String?, uid: String?, status: Int) {
        delegate?.onStreamInjectedStatus(url, uid, status)
    }

    /**
     * The provider switch and configure callbacks from here to the end only forward to the
     * delegate and report nothing.
     */
    override fun onRtcProviderSwitchStart() {
        delegate?.onRtcProviderSwitchStart()
    }

    override fun onRtcProviderSwitchSuccess() {
        delegate?.onRtcProviderSwitchSuccess()
    }

    override fun onRtcProviderSwitchError() {
        delegate?.onRtcProviderSwitchError()
    }

    override fun onConfigureEngineSuccess() {
        delegate?.onConfigureEngineSuccess()
    }
}
