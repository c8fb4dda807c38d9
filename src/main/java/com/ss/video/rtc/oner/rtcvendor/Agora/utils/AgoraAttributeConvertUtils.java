/*
 * Translates between Agora SDK types and this package's own stats, frame, transcoding and error
 * types, one static method per conversion. The stats methods read an Agora event-handler struct
 * and copy selected fields into a new package object, taking the uid from the caller where one is
 * needed. The frame and transcoding methods go the other way, building Agora objects from package
 * objects. The integer mappers turn log levels, buffer types, pixel formats and error codes into
 * their counterparts, each with a fallback for inputs not listed. Apart from the log tag, the
 * class holds no state.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.utils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.AgoraVideoFrame;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AgoraAttributeConvertUtils {
    private static final String TAG = "AgoraAttributeConvertUtils";

    /**
     * Copies the call-level counters field by field into a new RtcStats with no rescaling, so
     * units and ranges are whatever the Agora struct reports.
     */
    public static RtcStats convertRtcStats (IRtcEngineEventHandler.RtcStats agoraStats) {
        RtcStats onerStats = new RtcStats();
        onerStats.users = agoraStats.users;
        onerStats.totalDuration = agoraStats.totalDuration;
        onerStats.txBytes = agoraStats.txBytes;
        onerStats.rxBytes = agoraStats.rxBytes;
        onerStats.txKBitRate = agoraStats.txKBitRate;
        onerStats.rxKBitRate = agoraStats.rxKBitRate;
        onerStats.txAudioKBitRate = agoraStats.txAudioKBitRate;
        onerStats.rxAudioKBitRate = agoraStats.rxAudioKBitRate;
        onerStats.txVideoKBitRate = agoraStats.txVideoKBitRate;
        onerStats.rxVideoKBitRate = agoraStats.rxVideoKBitRate;
        onerStats.cpuTotalUsage = agoraStats.cpuTotalUsage;
        onerStats.cpuAppUsage = agoraStats.cpuAppUsage;
        return onerStats;
    }

    /**
     * Only the send bitrate and the transmit loss rate are carried over; every other field of the
     * new LocalAudioStats keeps its default. Agora's sentBitrate is stored unscaled in
     * sentKBitrate.
     */
    public static LocalAudioStats convertLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats agoraStats) {
        LocalAudioStats onerStats = new LocalAudioStats();
        onerStats.sentKBitrate = agoraStats.sentBitrate;
        onerStats.audioLossRate = agoraStats.txPacketLossRate;

        return onerStats;
    }

    /**
     * The uid comes from the argument, not from the Agora struct, so the caller must pass the
     * string id it uses for that peer. Agora's networkTransportDelay is reported as e2eDelay.
     */
    public static RemoteAudioStats convertRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats agoraStats, String uid) {
        RemoteAudioStats onerStats = new RemoteAudioStats();
        onerStats.uid = uid;
        onerStats.audioLossRate = agoraStats.audioLossRate;
        onerStats.receivedKBitrate = agoraStats.receivedBitrate;
        onerStats.e2eDelay = agoraStats.networkTransportDelay;

        return onerStats;
    }

    /**
     * Bitrates and frame rates are copied unscaled, and Agora's txPacketLossRate becomes
     * videoLostRatio.
     */
    public static LocalVideoStats convertLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats agoraStats) {
        LocalVideoStats onerStats = new LocalVideoStats();
        onerStats.sentKBitrate = agoraStats.sentBitrate;
        onerStats.sentFrameRate = agoraStats.sentFrameRate;
        onerStats.encoderOutputFrameRate = agoraStats.encoderOutputFrameRate;
        onerStats.rendererOutputFrameRate = agoraStats.rendererOutputFrameRate;
        onerStats.targetKBitrate = agoraStats.targetBitrate;
        onerStats.targetFrameRate = agoraStats.targetFrameRate;
        onerStats.videoLostRatio = agoraStats.txPacketLossRate;

        return onerStats;
    }

    /**
     * As with remote audio, the uid comes from the caller. Agora's packetLossRate is stored as
     * videoLossRate, and rxStreamType is copied as the raw value.
     */
    public static RemoteVideoStats convertRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats agoraStats, String uid) {
        RemoteVideoStats onerStats = new RemoteVideoStats();
        onerStats.uid = uid;
        onerStats.width = agoraStats.width;
        onerStats.height = agoraStats.height;
        onerStats.videoLossRate= agoraStats.packetLossRate;
        onerStats.receivedKBitrate = agoraStats.receivedBitrate;
        onerStats.decoderOutputFrameRate = agoraStats.decoderOutputFrameRate;
        onerStats.rendererOutputFrameRate = agoraStats.rendererOutputFrameRate;
        onerStats.rxStreamType = agoraStats.rxStreamType;

        return onerStats;
    }

    /**
     * Builds the frame handed to Agora for external video. Object fields such as buf and the two
     * EGL contexts are assigned by reference, so the returned frame shares them with onerFrame.
     */
    public static AgoraVideoFrame convertVideoFrame(OnerVideoFrame onerFrame) {
        AgoraVideoFrame agoraFrame = new AgoraVideoFrame();
        agoraFrame.format = onerFrame.format;
        // The source timestamp is treated as nanoseconds and truncated to milliseconds. For
        // example, 1,500,000,000 ns becomes 1500 ms, and anything under 1,000,000 ns becomes 0.
        agoraFrame.timeStamp = TimeUnit.NANOSECONDS.toMillis(onerFrame.timeStamp);
        agoraFrame.stride = onerFrame.stride;
        agoraFrame.height = onerFrame.height;
        agoraFrame.stride = onerFrame.stride;
        agoraFrame.textureID = onerFrame.textureID;
        agoraFrame.syncMode = onerFrame.syncMode;
        agoraFrame.transform = onerFrame.transform;
        agoraFrame.eglContext11 = onerFrame.eglContext11;
        agoraFrame.eglContext14 = onerFrame.eglContext14;
        agoraFrame.buf = onerFrame.buf;
        agoraFrame.cropLeft = onerFrame.cropLeft;
        agoraFrame.cropTop = onerFrame.cropTop;
        agoraFrame.cropRight = onerFrame.cropRight;
        agoraFrame.cropBottom = onerFrame.cropBottom;
        agoraFrame.rotation = onerFrame.rotation;
        return agoraFrame;
    }

    /**
     * Wraps the pair in a new AudioVolumeInfo and applies no range check to volume.
     */
    public static AudioVolumeInfo convertAudioVolumeInfo(String uid, int volume) {
        return new AudioVolumeInfo(uid, volume);
    }

    // Returns Agora log filter values
    public static int convertAgoraLogLevel(OnerDefines.OnerRtcLogLevel level) {
        // DEBUG and TRACE share one value. Any level not listed falls back to the INFO value, 15.
        // A null level throws NullPointerException, as any enum switch on null does.
        switch (level) {
            case RTC_LOG_LEVEL_INFO:
                return 15;
            case RTC_LOG_LEVEL_DEBUG:
            case RTC_LOG_LEVEL_TRACE:
                return 2063;
            case RTC_LOG_LEVEL_ERROR:
                return 12;
            case RTC_LOG_LEVEL_WARNING:
                return 14;
            default:
                return 15;
        }
    }

    /**
     * Builds a new LiveTranscoding in four steps: scalar settings, then the watermark and
     * background image, then the enum mappings, then the users. Width and height must be assigned
     * before the user loop, because each user rectangle is scaled by them. audioConfig,
     * videoConfig, watermark and backgroundImage are all dereferenced, so none of them may be
     * null.
     */
    public static LiveTranscoding convertAgoraLiveTranscoding(
            OnerLiveTranscoding onerTranscoding,
            HashMap<String, Integer> uidConvertMap
    ) {
        LiveTranscoding agoraTranscoding = new LiveTranscoding();
        agoraTranscoding.audioChannels = onerTranscoding.audioConfig.channels;
        // Bitrates are divided by 1000 before being handed to Agora; for example, a bitRate of
        // 64000 gives 64. The same applies to the video bitrate below.
        agoraTranscoding.audioBitrate = onerTranscoding.audioConfig.bitRate / 1000;
        agoraTranscoding.height = onerTranscoding.videoConfig.height;
        agoraTranscoding.width = onerTranscoding.videoConfig.width;
        agoraTranscoding.lowLatency = onerTranscoding.videoConfig.lowLatency;
        agoraTranscoding.videoBitrate = onerTranscoding.videoConfig.bitRate / 1000;
        agoraTranscoding.videoFramerate = onerTranscoding.videoConfig.fps;
        agoraTranscoding.videoGop = onerTranscoding.videoConfig.gop;
        agoraTranscoding.metadata = onerTranscoding.metadata;
        agoraTranscoding.userConfigExtraInfo = onerTranscoding.userConfigExtraInfo;

        agoraTranscoding.watermark.url = onerTranscoding.watermark.url;
        agoraTranscoding.watermark.height = onerTranscoding.watermark.height;
        agoraTranscoding.watermark.width = onerTranscoding.watermark.width;
        agoraTranscoding.watermark.x = onerTranscoding.watermark.x;
        agoraTranscoding.watermark.y = onerTranscoding.watermark.y;

        agoraTranscoding.backgroundImage.url = onerTranscoding.backgroundImage.url;
        agoraTranscoding.backgroundImage.height = onerTranscoding.backgroundImage.height;
        agoraTranscoding.backgroundImage.width = onerTranscoding.backgroundImage.width;
        agoraTranscoding.backgroundImage.x = onerTranscoding.backgroundImage.x;
        agoraTranscoding.backgroundImage.y = onerTranscoding.backgroundImage.y;
        agoraTranscoding.backgroundColor = onerTranscoding.backgroundColor;

        // Only 48000, 44100 and 32000 Hz are mapped. Any other rate leaves audioSampleRate at
        // whatever a new LiveTranscoding holds and only writes an info log.
        switch (onerTranscoding.audioConfig.sampleRate) {
            case 48000:
                agoraTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
                break;
            case 44100:
                agoraTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
                break;
            case 32000:
                agoraTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_32000;
                break;
            default:
                OnerLogUtil.i(TAG,
                        "agora set audio sample rate error type:" + agoraTranscoding.audioSampleRate);
        }

        // An unmatched profile likewise keeps the LiveTranscoding default and is only logged.
        switch (onerTranscoding.videoConfig.videoCodecProfileType) {
            case MAIN:
                agoraTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.MAIN;
                break;
            case BASELINE:
                agoraTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
                break;
            case HIGH:
                agoraTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
                break;
            default:
                OnerLogUtil.i(TAG,
                        "agora set video codec profile error type:" + agoraTranscoding.videoCodecProfile);
        }

        // HEv1 and HEv2 map to HE_AAC. MAIN, LC and any other string map to LC_AAC, and the
        // unknown strings are logged. A null aacProfile throws NullPointerException, because a
        // String switch on null does.
        switch (onerTranscoding.audioConfig.aacProfile) {
            case "HEv1":
            case "HEv2":
                agoraTranscoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.HE_AAC;
                break;
            case "MAIN":
            case "LC":
                agoraTranscoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;
                break;
            default:
                agoraTranscoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;
                OnerLogUtil.i(TAG,
                        "agora set audio codec profile error type:" + onerTranscoding.audioConfig.aacProfile);
        }

        // H264 and H265 pass through directly; any other codec falls back to H264 and is logged.
        switch (onerTranscoding.videoConfig.codec) {
            case H264:
                agoraTranscoding.videoCodecType = LiveTranscoding.VideoCodecType.H264;
                break;
            case H265:
                agoraTranscoding.videoCodecType = LiveTranscoding.VideoCodecType.H265;
                break;
            default:
                agoraTranscoding.videoCodecType = LiveTranscoding.VideoCodecType.H264;
                OnerLogUtil.i(TAG,
                        "agora set video codec profile error type:" + onerTranscoding.videoConfig.codec);
        }

        // Users are added in the iteration order of the map's values, with one addUser call per
        // entry.
        Collection<OnerLiveTranscoding.TranscodingUser> values = onerTranscoding.getTranscodingUsers().values();
        for (OnerLiveTranscoding.TranscodingUser onerUser : values) {
            LiveTranscoding.TranscodingUser agoraUser = new LiveTranscoding.TranscodingUser();
            // agora的uid为整数，需要进行转换
            int uid = uidConvertMap.get(onerUser.uid);
            agoraUser.uid = uid;
            // agora的xy为像素值，oner为比例，所以需要进行转换
            agoraUser.x = (int) (onerUser.x * agoraTranscoding.width);
            agoraUser.y = (int) (onerUser.y * agoraTranscoding.height);
            agoraUser.width = (int) (onerUser.width * agoraTranscoding.width);
            agoraUser.height = (int) (onerUser.height * agoraTranscoding.height);

            agoraUser.alpha = onerUser.alpha;
            agoraUser.zOrder = onerUser.zOrder;
            // The boolean becomes 0xff when true and 0x00 when false.
            agoraUser.audioChannel = onerUser.audioChannel ? 0xff : 0x00;
            agoraTranscoding.addUser(agoraUser);
        }

        return agoraTranscoding;
    }

    /**
     * Code 2 gives BYTE_ARRAY, code 3 gives TEXTURE, and code 1 or any unlisted code gives
     * BYTE_BUFFER.
     */
    public static MediaIO.BufferType convertToAgoraBufferType(int type) {
        switch (type) {
            case 2:
                return MediaIO.BufferType.BYTE_ARRAY;
            case 1:
                return MediaIO.BufferType.BYTE_BUFFER;
            case 3:
                return MediaIO.BufferType.TEXTURE;
            default:
                return MediaIO.BufferType.BYTE_BUFFER;
        }
    }

    /**
     * The listed codes map one-to-one onto Agora pixel formats. Code 1 and every unlisted code
     * give I420, so an unknown format is silently treated as I420.
     */
    public static MediaIO.PixelFormat convertToAgoraPixelFormat(int format) {
        switch (format) {
            case 11:
                return MediaIO.PixelFormat.TEXTURE_OES;
            case 3:
                return MediaIO.PixelFormat.NV21;
            case 1:
                return MediaIO.PixelFormat.I420;
            case 4:
                return MediaIO.PixelFormat.RGBA;
            case 10:
                return MediaIO.PixelFormat.TEXTURE_2D;
            default:
                return MediaIO.PixelFormat.I420;
        }
    }

    // Maps Agora error codes to Oner error codes; unknown codes pass through
    public static int convertErrorCode(final int agoraErr) {
        int onerErr;
        // Some Agora codes collapse into one: 13 and 14 both give 1601, and 109 and 110 both give
        // 1201. An unlisted code, for example 5, comes back unchanged as 5, so callers can receive
        // mapped codes and raw Agora codes from the same method.
        switch (agoraErr) {
            case 3:
                onerErr = 1204;
                break;
            case 8:
                onerErr = 1205;
                break;
            case 10:
                onerErr = 1206;
                break;
            case 17:
                onerErr = 1305;
                break;
            case 123:
                onerErr = 1301;
                break;
            case 1008:
                onerErr = 1401;
                break;
            case 13:
            case 14:
                onerErr = 1601;
                break;
            case 101:
                onerErr = 1202;
                break;
            case 102:
                onerErr = 1203;
                break;
            case 109:
            case 110:
                onerErr = 1201;
                break;
            case 1002:
                onerErr = 1503;
                break;
            case 1003:
                onerErr = 1502;
                break;
            default:
                onerErr = agoraErr;
                break;
        }
        return onerErr;
    }
}
