/*
 * Forwards RTC room events to a single application-supplied OnerRtcRoomEventHandler. Each override
 * wraps the forwarding in a lambda and passes it to OnerThreadpool.postToWorker. When the lambda
 * runs, it reads the shared weak reference mHandler and forwards only if a handler is still
 * reachable. Most event kinds first write a formatted summary through OnerReport, and only when a
 * handler is present. The periodic statistics and quality callbacks, and the remote audio state
 * change, are forwarded without any report. setOnerRtcRoomEventHandler must be called before
 * events arrive; events that run while no handler is set are dropped without notice.
 */
package com.ss.video.rtc.oner.handler;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Subclassing OnerRtcRoomEventHandler lets this proxy be passed wherever a handler is expected.
 * Every shown override changes no arguments and only adds deferral, the presence check and, for
 * most events, a report line.
 */
public class OnerRtcRoomEventHandlerProxy extends OnerRtcRoomEventHandler {
    /**
     * Holding the target weakly means the proxy never keeps the handler alive. The caller must
     * keep its own strong reference, or events stop once the handler is collected. The field stays
     * null until the setter runs, and each posted lambda checks for that.
     */
    private WeakReference<OnerRtcRoomEventHandler> mHandler;

    /**
     * This replaces any earlier target. Passing null builds a WeakReference whose get() returns
     * null, which turns forwarding off in the same way as a collected handler.
     */
    public void setOnerRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        mHandler = new WeakReference<>(handler);
    }

    @Override
    public void onChannelWarning(final String channelId, int warn) {
        // The lambda captures the event arguments, but it reads mHandler only when it runs. A
        // handler set between posting and running therefore receives the event, and one cleared in
        // that gap does not.
        OnerThreadpool.postToWorker(() -> {
            // Both conditions are needed. mHandler is null before the setter has ever run, and
            // get() returns null after collection or after setting null. In either case the event
            // is neither reported nor forwarded.
            if (null != mHandler && null != mHandler.get()) {
                // The report uses the same 0 code for every event and carries the event name as a
                // separate argument. Numbers are formatted with the default locale, so channel
                // "room1" with warn 1001 becomes "channel:room1, warn:1001" under a locale with
                // ASCII digits.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, warn:%d", channelId, warn), "onChannelWarning");

                // Forwarding comes after the report, so the report entry exists even if the
                // handler's own code throws.
                mHandler.get().onChannelWarning(channelId, warn);
            }
        });
    }

    @Override
    public void onChannelError(final String channelId, int error) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, err:%d", channelId, error), "onChannelError");

                mHandler.get().onChannelError(channelId, error);
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // The join summary keeps uid as a string through %s and elapsed as %d. For
                // example, "r", "42", 350 yields "channel:r, uid:42, elapsed:350".
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, elapsed:%d", channel, uid, elapsed), "onJoinChannelSuccess");

                mHandler.get().onJoinChannelSuccess(channel, uid, elapsed);
            }
        });
    }

    @Override
    public void onRejoinChannelSuccess(final String channel, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, elapsed:%d", channel, uid, elapsed), "onRejoinChannelSuccess");

                mHandler.get().onRejoinChannelSuccess(channel, uid, elapsed);
            }
        });
    }

    @Override
    public void onLeaveChannel(final String channel, final RtcStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // Only the channel is reported here. The RtcStats object goes to the handler
                // without being written to the report.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s", channel), "onLeaveChannel");
                
                mHandler.get().onLeaveChannel(channel, stats);
            }
        });
    }

    @Override
    public void onClientRoleChanged(final String channel, final int oldRole, final int newRole) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, old:%d, new:%d", channel, oldRole, newRole), "onClientRoleChanged");

                mHandler.get().onClientRoleChanged(channel, oldRole, newRole);
            }
        });
    }

    @Override
    public void onUserJoined(final String channel, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, elapsed:%d", channel, uid, elapsed), "onUserJoined");

                mHandler.get().onUserJoined(channel, uid, elapsed);
            }
        });
    }

    @Override
    public void onUserOffline(final String channel, final String uid, final int reason) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, reason:%d", channel, uid, reason), "onUserOffline");

                mHandler.get().onUserOffline(channel, uid, reason);
            }
        });
    }

    @Override
    public void onConnectionStateChanged(final String channel, final int state, final int reason) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, state:%d, reason:%d", channel, state, reason), "onConnectionStateChanged");

                mHandler.get().onConnectionStateChanged(channel, state, reason);
            }
        });
    }

    @Override
    public void onConnectionLost(final String channel) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s", channel), "onConnectionLost");
                
                mHandler.get().onConnectionLost(channel);
            }
        });
    }

    @Override
    public void onRtcStats(final String channel, final RtcStats stats) {
        // Statistics callbacks skip OnerReport entirely, so these frequent events only pay for the
        // post and the presence check.
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                mHandler.get().onRtcStats(channel, stats);
            }
        });
    }

    @Override
    public void onNetworkQuality(final String channel, final String uid, final int txQuality, final int rxQuality) {
        // Network quality values pass straight through as ints. As with the other statistics
        // events, nothing is reported.
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                mHandler.get().onNetworkQuality(channel, uid, txQuality, rxQuality);
            }
        });
    }

    @Override
    public void onRemoteVideoStats(final String channel, final RemoteVideoStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                mHandler.get().onRemoteVideoStats(channel, stats);
            }
        });
    }

    @Override
    public void onRemoteAudioStats(final String channel, final RemoteAudioStats stats) {
        // Remote audio statistics follow the same unreported path as the video statistics above.
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                mHandler.get().onRemoteAudioStats(channel, stats);
            }
        });
    }

    @Override
    public void onRemoteAudioStateChanged(final String channel, final String uid, final int state, final int reason, final int elapsed) {
        // Unlike onRemoteVideoStateChanged further down, the audio state change is forwarded
        // without a report line.
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                mHandler.get().onRemoteAudioStateChanged(channel, uid, state, reason, elapsed);
            }
        });
    }

    @Override
    public void onVideoSizeChanged(final String channel, final String uid, final int width, final int height, final int rotation) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // The width, height and rotation values are reported as given. For example, "r",
                // "7", 640, 360, 90 yields "channel:r, uid:7, width:640, height:360, rotation:90".
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, width:%d, height:%d, rotation:%d",
                                channel, uid, width, height, rotation), "onVideoSizeChanged");

                mHandler.get().onVideoSizeChanged(channel, uid, width, height, rotation);
            }
        });
    }

    @Override
    public void onRemoteVideoStateChanged(final String channel, final String uid, final int state, final int reason, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // All five arguments are reported here, including the state and reason codes as
                // plain integers.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, state:%d, reason:%d, elapsed:%d",
                                channel, uid, state, reason, elapsed), "onRemoteVideoStateChanged");

                mHandler.get().onRemoteVideoStateChanged(channel, uid, state, reason, elapsed);
            }
        });
    }

    @Override
    public void onFirstRemoteVideoFrame(final String channel, final String uid, final int width, final int height, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, width:%d, height:%d, elapsed:%d",
                                channel, uid, width, height, elapsed), "onFirstRemoteVideoFrame");

                mHandler.get().onFirstRemoteVideoFrame(channel, uid, width, height, elapsed);
            }
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(final String channel, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // The report is filed under the label "onFirstRemoteVideoFrameDecoded", not this
                // method's name. Anyone searching the reports must use that label.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, elapsed:%d", channel, uid, elapsed), "onFirstRemoteVideoFrameDecoded");
                
                mHandler.get().onFirstRemoteVideoDecoded(channel, uid, elapsed);
            }
        });
    }

    @Override
    public void onUserMuteAudio(final String channel, final String uid, final boolean muted) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // %b writes the boolean as "true" or "false", so a mute gives "muted:true" and an
                // unmute gives "muted:false".
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, muted:%b", channel, uid, muted), "onUserMuteAudio");

                mHandler.get().onUserMuteAudio(channel, uid, muted);
            }
        });
    }

    @Override
    public void onUserMuteVideo(final String channel, final String uid, final boolean muted) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // Video mute reports use the same layout as audio mute, and only the event name
                // differs.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, muted:%b", channel, uid, muted), "onUserMuteVideo");

                mHandler.get().onUserMuteVideo(channel, uid, muted);
            }
        });
    }

    @Override
    public void onFirstRemoteAudioDecoded(final String channel, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // The first decoded audio event uses the same channel, uid and elapsed layout as
                // the join events.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, elapsed:%d", channel, uid, elapsed), "onFirstRemoteAudioDecoded");
                
                mHandler.get().onFirstRemoteAudioDecoded(channel, uid, elapsed);
            }
        });
    }

    @Override
    public void onFirstRemoteAudioFrame(final String channel, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // The first audio frame event is reported the same way as the first decoded audio
                // event above.
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "channel:%s, uid:%s, elapsed:%d", channel, uid, elapsed), "onFirstRemoteAudioFrame");
                
                mHandler.get().onFirstRemoteAudioFrame(channel, uid, elapsed);
            }
        });
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(final String channel,
                                                     final boolean isFallbackOrRecover,
                                                     final OnerDefines.OnerFallbackOrRecoverReason reason) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // This goes through sdkOnerAPICall, not sdkOnerAPICallback. The channel argument
                // is written under the "uid:" label. The reason enum is rendered by its toString
                // through %s.
                OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "uid:%s, fallbackOrRecover:%b, reason:%s", channel, isFallbackOrRecover, reason), "onRemoteSubscribeFallbackToAudioOnly");
                
                mHandler.get().onRemoteSubscribeFallbackToAudioOnly(channel, isFallbackOrRecover, reason);
            }
        });
    }

    @Override
    public void onRemoteSubscribeFallbackToLowStream(final String channel,
                                                     final boolean isFallbackOrRecover,
                                                     final OnerDefines.OnerFallbackOrRecoverReason reason) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mHandler && null != mHandler.get()) {
                // The low-stream fallback reports through sdkOnerAPICall with the same "uid:"
                // labelling of the channel, then forwards all three arguments unchanged.
                OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "uid:%s, fallbackOrRecover:%b, reason:%s", channel, isFallbackOrRecover, reason), "onRemoteSubscribeFallbackToLowStream");

                mHandler.get().onRemoteSubscribeFallbackToLowStream(channel, isFallbackOrRecover, reason);
            }
        });
    }
}
