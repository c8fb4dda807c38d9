/* Stand-in for the Oner RTC SDK's ByteAttributeConvertUtils (ByteDance, not served): converts between the Oner SDK's types and ByteRTC's. */
package com.ss.video.rtc.oner.rtcvendor.Byte.utils;

import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.live.LiveTranscoding;
import com.ss.video.rtc.engine.utils.ExtVideoFrame;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

public class ByteAttributeConvertUtils {

    /** ByteRTC error codes to the Oner SDK's; unknown ones pass through. */
    public static int convertErrorCode(int byteError) {
        switch (byteError) {
            case -1000:
                return 1204;
            case -1001:
                return 1201;
            case -1002:
                return 1205;
            case -1003:
                return 1206;
            default:
                return byteError;
        }
    }

    public static RtcStats convertRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        RtcStats oner = new RtcStats();
        if (stats == null) {
            return oner;
        }
        oner.users = stats.users;
        oner.totalDuration = stats.totalDuration;
        oner.txBytes = stats.txBytes;
        oner.rxBytes = stats.rxBytes;
        oner.txKBitRate = stats.txKBitRate;
        oner.rxKBitRate = stats.rxKBitRate;
        oner.txAudioKBitRate = stats.txAudioKBitRate;
        oner.rxAudioKBitRate = stats.rxAudioKBitRate;
        oner.txVideoKBitRate = stats.txVideoKBitRate;
        oner.rxVideoKBitRate = stats.rxVideoKBitRate;
        oner.cpuTotalUsage = stats.cpuTotalUsage;
        oner.cpuAppUsage = stats.cpuAppUsage;
        oner.txPacketLossRate = stats.txLostrate;
        oner.rxPacketLossRate = stats.rxLostrate;
        return oner;
    }

    public static LocalVideoStats convertLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        return new LocalVideoStats(stats.sentKBitrate, stats.sentFrameRate, stats.encoderOutputFrameRate,
                stats.rendererOutputFrameRate, stats.targetKBitrate, stats.targetFrameRate, stats.statsInterval,
                stats.videoLossRate);
    }

    public static RemoteVideoStats convertRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        RemoteVideoStats oner = new RemoteVideoStats();
        oner.uid = stats.uid;
        oner.width = stats.width;
        oner.height = stats.height;
        oner.videoLossRate = stats.videoLossRate;
        oner.receivedKBitrate = stats.receivedKBitrate;
        oner.decoderOutputFrameRate = stats.decoderOutputFrameRate;
        oner.rendererOutputFrameRate = stats.rendererOutputFrameRate;
        oner.rxStreamType = stats.rxStreamType;
        return oner;
    }

    public static LocalAudioStats convertLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        LocalAudioStats oner = new LocalAudioStats();
        oner.audioLossRate = stats.audioLossRate;
        oner.sentKBitrate = stats.sentKBitrate;
        oner.statsInterval = stats.statsInterval;
        return oner;
    }

    public static RemoteAudioStats convertRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        RemoteAudioStats oner = new RemoteAudioStats();
        oner.uid = stats.uid;
        oner.audioLossRate = stats.audioLossRate;
        oner.receivedKBitrate = stats.receivedKBitrate;
        oner.stallCount = stats.stallCount;
        oner.stallDuration = stats.stallDuration;
        oner.e2eDelay = stats.e2eDelay;
        oner.statsInterval = stats.statsInterval;
        return oner;
    }

    public static OnerDefines.OnerRtcLogLevel convertOnerLogLevel(IRtcEngineEventHandler.RtcLogLevel level) {
        if (level == null) {
            return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO;
        }
        return OnerDefines.OnerRtcLogLevel.valueOf(level.name());
    }

    public static IRtcEngineEventHandler.RtcLogLevel convertByteLogLevel(OnerDefines.OnerRtcLogLevel level) {
        if (level == null) {
            return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_INFO;
        }
        return IRtcEngineEventHandler.RtcLogLevel.valueOf(level.name());
    }

    public static SourceWantedData convertSourceWantedData(IRtcEngineEventHandler.SourceWantedData data) {
        SourceWantedData oner = new SourceWantedData();
        if (data != null) {
            oner.width = data.width;
            oner.height = data.height;
            oner.frameRate = data.frameRate;
        }
        return oner;
    }

    public static OnerRemoteStreamSwitch convertOnerRemoteStreamSwitch(IRtcEngineEventHandler.RemoteStreamSwitch rss) {
        OnerRemoteStreamSwitch oner = new OnerRemoteStreamSwitch();
        oner.userId = rss.uid;
        oner.streamId = rss.uid;
        oner.beforeVideoIndex = rss.before_video_index;
        oner.afterVideoIndex = rss.after_video_index;
        oner.beforeVideoEnable = rss.before_enable;
        oner.afterVideoEnable = rss.after_enable;
        OnerDefines.OnerFallbackOrRecoverReason[] reasons = OnerDefines.OnerFallbackOrRecoverReason.values();
        oner.reason = rss.reason >= 0 && rss.reason < reasons.length ? reasons[rss.reason] : OnerDefines.OnerFallbackOrRecoverReason.Unknown;
        return oner;
    }

    public static ExtVideoFrame convertVideoFrame(OnerVideoFrame frame) {
        ExtVideoFrame ext = new ExtVideoFrame();
        ext.format = frame.format;
        ext.timeStamp = frame.timeStamp;
        ext.stride = frame.stride;
        ext.height = frame.height;
        ext.textureID = frame.textureID;
        ext.syncMode = frame.syncMode;
        ext.transform = frame.transform;
        ext.eglContext11 = frame.eglContext11;
        ext.eglContext14 = frame.eglContext14;
        ext.buf = frame.buf;
        ext.cropLeft = frame.cropLeft;
        ext.cropTop = frame.cropTop;
        ext.cropRight = frame.cropRight;
        ext.cropBottom = frame.cropBottom;
        ext.rotation = frame.rotation;
        return ext;
    }

    public static LiveTranscoding convertOnerLiveTranscoding(OnerLiveTranscoding oner) {
        LiveTranscoding transcoding = convertOnerLiveTranscodingLayout(oner);
        transcoding.url = oner.url;
        transcoding.videoBitrate = oner.videoConfig.bitRate;
        transcoding.videoFramerate = oner.videoConfig.fps;
        transcoding.videoGop = oner.videoConfig.gop;
        transcoding.audioSampleRate = oner.audioConfig.sampleRate;
        transcoding.audioBitrate = oner.audioConfig.bitRate;
        transcoding.audioChannels = oner.audioConfig.channels;
        transcoding.metadata = oner.metadata;
        return transcoding;
    }

    public static LiveTranscoding convertOnerLiveTranscodingLayout(OnerLiveTranscoding oner) {
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.width = oner.videoConfig.width;
        transcoding.height = oner.videoConfig.height;
        transcoding.backgroundColor = String.format("#%06X", 0xFFFFFF & oner.backgroundColor);
        for (OnerLiveTranscoding.TranscodingUser user : oner.getTranscodingUsers().values()) {
            LiveTranscoding.Region region = new LiveTranscoding.Region();
            region.uid = user.uid;
            region.x = user.x;
            region.y = user.y;
            region.width = user.width;
            region.height = user.height;
            region.zOrder = user.zOrder;
            region.alpha = user.alpha;
            transcoding.regions.add(region);
        }
        return transcoding;
    }

    /** ByteRTC pixel format (1 I420, 2 NV12, 3 NV21, 4 RGBA, 10 texture 2D, 11 OES) to the Oner SDK's, which uses the same numbers. */
    public static int convertTOnerPixelFormat(int bytePixelFormat) {
        return bytePixelFormat;
    }

    public static int convertToBytePixelFormat(int onerPixelFormat) {
        return onerPixelFormat;
    }

    /** The buffer type a sink of this Oner pixel format takes: textures (10, 11) as 3, the rest as byte buffers (1). */
    public static int convertToByteBufferType(int onerPixelFormat) {
        return onerPixelFormat == 10 || onerPixelFormat == 11 ? 3 : 1;
    }
}
