/*
 * Stand-in for the Oner RTC SDK's Zego engine adapter ZegoLiveRoomEngine (ByteDance, over Zego's
 * LiveRoom SDK; neither is served). A device and server that are not rebuilt: no media flows. It
 * lets the code run: joining a channel reports joined; the users the stand-in server lists in
 * that channel (standin.StandInRtc) report joined with one blank frame to the renderer set for
 * them; muting or unmuting the local video or audio is kept and reported back
 * (onLocalVideoStateChanged, isLocalAudioMuted/isLocalVideoMuted).
 */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine;

import android.content.Context;

import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.callback.ZegoLiveRoomEngineDestroyCompletionCallback;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoCanvas;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoFrame;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoVideoEncoderConfiguration;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.zego.zegoliveroom.callback.r;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInRtc;

public class ZegoLiveRoomEngine {

    /** A mixed-stream (transcoding) setting. */
    public static class MixStreamConfig {
        public String url;
        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public List<String> users = new ArrayList<>();
    }

    private static ZegoLiveRoomEngine sInstance;
    private static r sLogHook;
    private static int sLogFilter;
    private static boolean sExternalVideoRender;
    private static boolean sExternalVideoSource;
    private static boolean sExternalAudioSource;

    private final Context context;
    private final long appId;
    private final IZegoLiveRoomEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(t -> {
        Thread thread = new Thread(t, "zego-standin");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, IOnerVideoSink> remoteSinks = new ConcurrentHashMap<>();
    private final Map<String, Boolean> framed = new ConcurrentHashMap<>();
    private final List<String> remoteUsers = new ArrayList<>();
    private IOnerVideoSink localSink;
    private String channelId;
    private String userId;
    private int clientRole = 2;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speakerphone = true;
    private ZegoVideoEncoderConfiguration encoderConfiguration;

    private ZegoLiveRoomEngine(Context context, long appId, IZegoLiveRoomEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized ZegoLiveRoomEngine create(Context context, long appId, byte[] appSign, boolean testEnvironment,
                                                         IZegoLiveRoomEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new ZegoLiveRoomEngine(context, appId, handler);
        }
        return sInstance;
    }

    /** The engine made by create, or null. */
    public static synchronized ZegoLiveRoomEngine getInstance() {
        return sInstance;
    }

    public static synchronized void destroy(ZegoLiveRoomEngineDestroyCompletionCallback callback) {
        ZegoLiveRoomEngine engine = sInstance;
        sInstance = null;
        if (engine != null) {
            engine.events.shutdown();
        }
        if (callback != null) {
            callback.onDestroyCompletion();
        }
    }

    /** Destroys the engine without a completion callback (RtcVendor.destroyProviderEngine). */
    public static void destroy() {
        destroy(null);
    }

    public static void setLogHook(r hook) {
        sLogHook = hook;
    }

    public static void setLogFilter(int filter) {
        sLogFilter = filter;
    }

    public static void setExternalVideoRender(boolean enable, int type) {
        sExternalVideoRender = enable;
    }

    public static void setExternalVideoSource(boolean enable, boolean useTexture) {
        sExternalVideoSource = enable;
    }

    public static void enableExternalAudioSource(boolean enable) {
        sExternalAudioSource = enable;
    }

    public static String getSdkVersion() {
        return "1.20.0-standin";
    }

    private static void log(String message) {
        r hook = sLogHook;
        if (hook != null) {
            hook.onLogHook(message);
        }
    }

    // ---- channel ----

    public int joinChannel(String token, String channel, String uid, String permissionKey) {
        if (channel == null || uid == null) {
            return -1;
        }
        channelId = channel;
        userId = uid;
        log("joinChannel " + channel + " as " + uid);
        events.execute(() -> {
            handler.onJoinChannelSuccess(channel, uid, 0);
            handler.onConnectionStateChanged(3, 0);
            for (String remote : StandInRtc.remoteUsers(channel, uid)) {
                synchronized (remoteUsers) {
                    if (remoteUsers.contains(remote)) {
                        continue;
                    }
                    remoteUsers.add(remote);
                }
                handler.onUserJoined(remote, 0);
                handler.onFirstRemoteAudioFrame(remote, 0);
                deliverBlankFrame(remote);
            }
        });
        return 0;
    }

    /** Runs on the event thread. */
    private void deliverBlankFrame(String remote) {
        int w = StandInRtc.FRAME_WIDTH;
        int h = StandInRtc.FRAME_HEIGHT;
        IOnerVideoSink sink = remoteSinks.get(remote);
        if (sink != null && framed.putIfAbsent(remote, Boolean.TRUE) == null) {
            sink.consumeByteBufferFrame(ByteBuffer.wrap(StandInRtc.blankI420(w, h)), null, 1, w, h, 0, System.currentTimeMillis());
        }
        handler.onFirstRemoteVideoDecoded(remote, w, h, 0);
    }

    public int leaveChannel() {
        String left = channelId;
        channelId = null;
        events.execute(() -> {
            synchronized (remoteUsers) {
                remoteUsers.clear();
            }
            framed.clear();
            if (left != null) {
                handler.onLeaveChannel();
            }
        });
        return 0;
    }

    public List<String> getRemoteUsers() {
        synchronized (remoteUsers) {
            return new ArrayList<>(remoteUsers);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        int old = clientRole;
        clientRole = role;
        if (old != role && channelId != null) {
            events.execute(() -> handler.onClientRoleChanged(old, role));
        }
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public void enableIntInteractVersion(boolean enable) {
    }

    public void setForceGlobalAPIServer(boolean global) {
    }

    // ---- video ----

    public int setupLocalVideo(ZegoLiveRoomVideoCanvas canvas) {
        return 0;
    }

    public int setLocalVideoRenderer(IOnerVideoSink sink) {
        localSink = sink;
        return 0;
    }

    public int setRemoteVideoRenderer(String uid, IOnerVideoSink sink) {
        if (uid == null) {
            return -1;
        }
        if (sink == null) {
            remoteSinks.remove(uid);
            return 0;
        }
        remoteSinks.put(uid, sink);
        framed.remove(uid);
        boolean known;
        synchronized (remoteUsers) {
            known = remoteUsers.contains(uid);
        }
        if (known) {
            events.execute(() -> deliverBlankFrame(uid));
        }
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int setVideoEncoderConfiguration(ZegoVideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public ZegoVideoEncoderConfiguration getVideoEncoderConfiguration() {
        return encoderConfiguration;
    }

    public int startPreview() {
        if (localSink != null) {
            events.execute(() -> handler.onFirstLocalVideoFrame(StandInRtc.FRAME_WIDTH, StandInRtc.FRAME_HEIGHT, 0));
        }
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        reportLocalVideo();
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        reportLocalVideo();
        return 0;
    }

    private void reportLocalVideo() {
        boolean capturing = !isLocalVideoMuted();
        events.execute(() -> handler.onLocalVideoStateChanged(capturing ? 1 : 0, 0));
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted || !localVideoEnabled;
    }

    public int muteRemoteVideoStream(String uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int enableDualStreamMode(boolean enable) {
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(int type) {
        return 0;
    }

    public int setRemoteVideoStreamType(String uid, int type) {
        return 0;
    }

    public int pushExternalVideoFrame(ZegoLiveRoomVideoFrame frame) {
        return channelId != null ? 1 : 0;
    }

    public int setLiveTranscoding(MixStreamConfig config) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int removePublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    // ---- audio ----

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        boolean was = isLocalAudioMuted();
        localAudioMuted = muted;
        if (was && !isLocalAudioMuted() && channelId != null) {
            events.execute(() -> handler.onFirstLocalAudioFrame(0));
        }
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted || !localAudioEnabled;
    }

    public int muteRemoteAudioStream(String uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval) {
        return 0;
    }

    public int setDefaultAudioRouteToSpeakerphone(boolean speaker) {
        speakerphone = speaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int enableInEarMonitoring(boolean enable) {
        return 0;
    }

    public int startAudioMixing(String file, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    public int setExternalAudioSink(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    public int pushExternalAudioFrame(byte[] data, int lengthMs, long timestamp) {
        return 0;
    }

    public int pullPlaybackAudioFrame(byte[] data, int length) {
        java.util.Arrays.fill(data, (byte) 0);
        return 0;
    }
}
