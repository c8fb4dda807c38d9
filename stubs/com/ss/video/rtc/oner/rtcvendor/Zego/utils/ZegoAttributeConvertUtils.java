/* Stand-in for the Oner RTC SDK's ZegoAttributeConvertUtils (ByteDance, not served): converts between the Oner SDK's types and the Zego adapter's. */
package com.ss.video.rtc.oner.rtcvendor.Zego.utils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.IZegoLiveRoomEngineEventHandler;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.ZegoLiveRoomEngine;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoFrame;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import java.nio.ByteBuffer;

public class ZegoAttributeConvertUtils {

    /** Zego error codes to the Oner SDK's; unknown ones pass through. */
    public static int convertErrorCode(int zegoError) {
        switch (zegoError) {
            case 10001001:
                return 1204;
            case 10009001:
                return 1201;
            case 12102001:
                return 1205;
            default:
                return zegoError;
        }
    }

    public static RemoteVideoStats convertRemoteVideoStats(IZegoLiveRoomEngineEventHandler.ZegoLiveRoomRemoteVideoStats stats) {
        RemoteVideoStats oner = new RemoteVideoStats();
        oner.uid = stats.uid;
        oner.width = stats.width;
        oner.height = stats.height;
        oner.receivedKBitrate = stats.receivedBitrate;
        oner.decoderOutputFrameRate = stats.decoderOutputFrameRate;
        oner.rendererOutputFrameRate = stats.rendererOutputFrameRate;
        oner.videoLossRate = stats.packetLossRate;
        return oner;
    }

    public static LocalVideoStats convertLocalVideoStats(IZegoLiveRoomEngineEventHandler.ZegoLiveRoomLocalVideoStats stats) {
        LocalVideoStats oner = new LocalVideoStats();
        oner.sentKBitrate = stats.sentBitrate;
        oner.sentFrameRate = stats.sentFrameRate;
        oner.encoderOutputFrameRate = stats.encoderOutputFrameRate;
        oner.rendererOutputFrameRate = stats.rendererOutputFrameRate;
        oner.videoLostRatio = (int) stats.packetLossRate;
        return oner;
    }

    /** Zego audio routes (0 speaker, 1 headset, 2 bluetooth, 3 receiver) to the Oner SDK's (1 speakerphone, 0 headset, 5 bluetooth, 2 earpiece). */
    public static int convertToOnerAudioRoutingCode(int zegoRouting) {
        switch (zegoRouting) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 5;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    public static ZegoLiveRoomVideoFrame convertVideoFrame(OnerVideoFrame frame) {
        ZegoLiveRoomVideoFrame zego = new ZegoLiveRoomVideoFrame();
        zego.format = frame.format;
        zego.strides[0] = frame.stride;
        zego.width = frame.stride;
        zego.height = frame.height;
        zego.timeStamp = frame.timeStamp;
        zego.textureID = frame.textureID;
        zego.transform = frame.transform;
        zego.rotation = frame.rotation;
        zego.buf = frame.buf == null ? null : ByteBuffer.wrap(frame.buf);
        zego.eglContext11 = frame.eglContext11;
        zego.eglContext14 = frame.eglContext14;
        return zego;
    }

    /** Oner mirror modes to Zego's: 1 mirrored, 2 not mirrored (the default mirrors the preview only, 0). */
    public static int convertMirrorMode(OnerDefines.MirrorMode mode) {
        if (mode == null) {
            return 0;
        }
        switch (mode) {
            case OPEN_MIRROR_MODE:
                return 1;
            case CLOSE_MIRROR_MODE:
                return 2;
            default:
                return 0;
        }
    }

    public static ZegoLiveRoomEngine.MixStreamConfig convertOnerLiveTranscoding(OnerLiveTranscoding oner) {
        ZegoLiveRoomEngine.MixStreamConfig config = new ZegoLiveRoomEngine.MixStreamConfig();
        config.url = oner.url;
        config.width = oner.videoConfig.width;
        config.height = oner.videoConfig.height;
        config.fps = oner.videoConfig.fps;
        config.bitrate = oner.videoConfig.bitRate;
        for (OnerLiveTranscoding.TranscodingUser user : oner.getTranscodingUsers().values()) {
            config.users.add(user.uid);
        }
        return config;
    }
}
