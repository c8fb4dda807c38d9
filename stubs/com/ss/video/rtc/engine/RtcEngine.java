/*
 * Stand-in for ByteRTC SDK's RtcEngine (ByteDance, not served). A device and server that are not
 * rebuilt: no media flows. It lets the code run: joining a channel reports joined; the users the
 * stand-in server lists in that channel (standin.StandInRtc) report joined with their stream
 * added and subscribed, and one blank frame to the renderer set for them; muting or unmuting the
 * local audio or video is kept and reported back (isLocalAudioMuted/isLocalVideoMuted, the
 * first-local-frame events).
 */
package com.ss.video.rtc.engine;

import android.content.Context;

import com.ss.video.rtc.engine.handler.IRtcEngineAudioDeviceEventHandler;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.handler.IRtcEngineInternalEventHandler;
import com.ss.video.rtc.engine.handler.IRtcRoomEventHandler;
import com.ss.video.rtc.engine.live.LiveTranscoding;
import com.ss.video.rtc.engine.loader.RtcNativeLibraryLoader;
import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.engine.utils.ExtVideoFrame;

import org.webrtc.EglBase;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import standin.StandInRtc;

public class RtcEngine {

    public enum ByteRtcEnv {
        kByteRtcEnvProduct, kByteRtcEnvBOE, kByteRtcEnvTest
    }

    private static RtcEngine sInstance;
    private static IRtcEngineEventHandler sHandler;
    private static ByteRtcEnv sEnv = ByteRtcEnv.kByteRtcEnvProduct;
    private static String sDeviceId;
    private static RtcNativeLibraryLoader sLoader;
    private static IRtcEngineEventHandler.RtcLogLevel sLogLevel = IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_INFO;

    private final Context context;
    private final String appId;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "byte-rtc-standin");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong messageIds = new AtomicLong();
    private final Map<String, IVideoSink> remoteSinks = new ConcurrentHashMap<>();
    private final Map<String, Boolean> framed = new ConcurrentHashMap<>();
    private final List<String> remoteUsers = new ArrayList<>();
    private IVideoSink localSink;
    private Runnable onDestroyCompleted;
    private String channelId;
    private String userId;
    private int clientRole = 2;
    private boolean autoSubscribe = true;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speakerphone = true;
    private int width;
    private int height;

    private RtcEngine(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(context, appId);
        }
        sHandler = handler;
        return sInstance;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler, javax.microedition.khronos.egl.EGLContext sharedContext) {
        return create(context, appId, handler);
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler, EglBase eglBase) {
        return create(context, appId, handler);
    }

    /** The engine made by create, or null. */
    public static synchronized RtcEngine getInstance() {
        return sInstance;
    }

    public static synchronized void destroy() {
        RtcEngine engine = sInstance;
        sInstance = null;
        if (engine != null) {
            Runnable done = engine.onDestroyCompleted;
            engine.events.shutdown();
            if (done != null) {
                done.run();
            }
        }
    }

    public static void setRtcEngineEventHandler(IRtcEngineEventHandler handler) {
        sHandler = handler;
    }

    public static void setEnv(ByteRtcEnv env) {
        sEnv = env;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setLoggerMessageLevel(IRtcEngineEventHandler.RtcLogLevel level) {
        sLogLevel = level;
    }

    public static void ForceGlobalAPIServer(boolean enable) {
    }

    public static void setRtcNativeLibraryLoader(RtcNativeLibraryLoader loader) {
        sLoader = loader;
    }

    /**
     * Always returns this fixed string in this stub, whereas the real SDK reports its own version.
     */
    public static String getSdkVersion() {
        return "3.0.0-standin";
    }

    private static IRtcEngineEventHandler handler() {
        IRtcEngineEventHandler h = sHandler;
        return h != null ? h : new IRtcEngineEventHandler() {
        };
    }

    public void setRtcEngineInternalEventHandler(IRtcEngineInternalEventHandler handler) {
    }

    public void setAudioDeviceEventHandler(IRtcEngineAudioDeviceEventHandler handler) {
    }

    public void setOnDestroyCompletedCallback(Runnable callback) {
        onDestroyCompleted = callback;
    }

    // ---- channel ----

    public int joinChannel(String token, String channelName, String info, String uid) {
        if (channelName == null || uid == null) {
            return -1;
        }
        channelId = channelName;
        userId = uid;
        events.execute(() -> {
            IRtcEngineEventHandler h = handler();
            h.onJoinChannelSuccess(channelName, uid, 0);
            h.onConnectionStateChanged(3, 0);
            for (String remote : StandInRtc.remoteUsers(channelName, uid)) {
                synchronized (remoteUsers) {
                    if (remoteUsers.contains(remote)) {
                        continue;
                    }
                    remoteUsers.add(remote);
                }
                h.onUserJoined(remote, 0);
                ByteStream stream = new ByteStream();
                stream.userId = remote;
                stream.streamId = remote;
                stream.hasAudio = true;
                stream.hasVideo = true;
                VideoStreamDescription description = new VideoStreamDescription();
                description.videoSize = new android.util.Pair<>(StandInRtc.FRAME_WIDTH, StandInRtc.FRAME_HEIGHT);
                description.frameRate = 15;
                description.maxKbps = 300;
                stream.videoStreamDescriptions.add(description);
                h.onStreamAdd(stream);
                if (autoSubscribe) {
                    subscribed(remote, new SubscribeConfig());
                }
            }
        });
        return 0;
    }

    /** Runs on the event thread. */
    private void subscribed(String remote, SubscribeConfig config) {
        IRtcEngineEventHandler h = handler();
        h.onStreamSubscribed(SubscribeState.SUBSCRIBE_STATE_SUCCESS, remote, config);
        if (config.subAudio) {
            h.onFirstRemoteAudioFrame(remote, 0);
        }
        if (config.subVideo) {
            deliverBlankFrame(remote);
        }
    }

    /** Runs on the event thread: one blank frame to the user's renderer (if any) and the first-frame events. */
    private void deliverBlankFrame(String remote) {
        int w = StandInRtc.FRAME_WIDTH;
        int h = StandInRtc.FRAME_HEIGHT;
        IVideoSink sink = remoteSinks.get(remote);
        if (sink != null && framed.putIfAbsent(remote, Boolean.TRUE) == null) {
            sink.consumeByteBufferFrame(ByteBuffer.wrap(StandInRtc.blankI420(w, h)), null, 1, w, h, 0, System.currentTimeMillis());
        }
        handler().onFirstRemoteVideoDecoded(remote, w, h, 0);
        handler().onFirstRemoteVideoFrame(remote, w, h, 0);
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
                handler().onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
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

    public int subscribeStream(String streamId, SubscribeConfig config) {
        events.execute(() -> subscribed(streamId, config));
        return 0;
    }

    public void enableAutoSubscribe(boolean enable) {
        autoSubscribe = enable;
    }

    public IRtcRoom createRoom(String roomId) {
        return new StandInRoom(roomId);
    }

    /**
     * Sends nothing and always reports success (code 0) on the event thread, whereas the real
     * engine delivers the message to the remote user and reports how the send actually went.
     */
    public long sendMessage(String uid, String message) {
        long id = messageIds.incrementAndGet();
        events.execute(() -> handler().onMessageSendResult(id, 0));
        return id;
    }

    public int setMediaServerAddr(String address) {
        return 0;
    }

    // ---- video ----

    public int setupLocalVideoRender(IVideoSink sink, String uid, boolean isScreen) {
        return setupLocalVideoRender(sink, uid);
    }

    public int setupLocalVideoRender(IVideoSink sink, String uid) {
        localSink = sink;
        return 0;
    }

    public int setupRemoteVideoRender(IVideoSink sink, String uid, boolean isScreen) {
        return setupRemoteVideoRender(sink, uid);
    }

    public int setupRemoteVideoRender(IVideoSink sink, String uid) {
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

    /**
     * Ignores the canvas and draws nothing here, whereas the real engine renders the remote user's
     * video into the canvas's view.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        int old = clientRole;
        clientRole = role;
        if (old != role && channelId != null) {
            events.execute(() -> handler().onClientRoleChanged(old, role));
        }
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int setVideoResolution(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        return 0;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public int setVideoResolutions(VideoStreamDescription[] descriptions) {
        if (descriptions != null && descriptions.length > 0 && descriptions[0].videoSize != null) {
            width = descriptions[0].videoSize.first;
            height = descriptions[0].videoSize.second;
        }
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean natureTs, boolean dynamicFps) {
    }

    /**
     * Drops the frame and only reports whether a channel is joined, whereas the real engine
     * encodes and sends each pushed frame.
     */
    public boolean pushExternalVideoFrame(ExtVideoFrame frame, boolean notUseYuv) {
        return channelId != null;
    }

    /**
     * Touches no camera here, whereas the real engine switches between the front and back cameras.
     */
    public int switchCamera() {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int startPreview() {
        if (localSink != null) {
            events.execute(() -> handler().onFirstLocalVideoFrame(width > 0 ? width : StandInRtc.FRAME_WIDTH, height > 0 ? height : StandInRtc.FRAME_HEIGHT, 0));
        }
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        return 0;
    }

    public int muteLocalVideoStream(boolean mute) {
        boolean was = isLocalVideoMuted();
        localVideoMuted = mute;
        if (was && !isLocalVideoMuted() && channelId != null) {
            events.execute(() -> handler().onFirstLocalVideoFrame(width > 0 ? width : StandInRtc.FRAME_WIDTH, height > 0 ? height : StandInRtc.FRAME_HEIGHT, 0));
        }
        return 0;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted || !localVideoEnabled;
    }

    public int muteRemoteVideoStream(String uid, boolean mute) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean mute) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        return 0;
    }

    public int enableLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    public int disableLiveTranscoding() {
        return 0;
    }

    public int setVideoCompositingLayout(LiveTranscoding layout) {
        return 0;
    }

    public int setPublishFallbackOption(int option) {
        return 0;
    }

    // ---- audio ----

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        boolean was = isLocalAudioMuted();
        localAudioMuted = mute;
        if (was && !isLocalAudioMuted() && channelId != null) {
            events.execute(() -> handler().onFirstLocalAudioFrame(0));
        }
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted || !localAudioEnabled;
    }

    public int muteRemoteAudioStream(String uid, boolean mute) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setDefaultAudioRouteToSpeakerPhone(boolean speaker) {
        speakerphone = speaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int enableInEarMonitoring(boolean enable) {
        return 0;
    }

    /**
     * Never reads the file and plays nothing here, whereas the real engine mixes the file's audio
     * into the local stream.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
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

    public boolean setExternalAudioDevice(boolean enable, int sampleRate, int recordChannels, int playbackChannels) {
        return true;
    }

    /**
     * Drops the samples and only reports whether a channel is joined, whereas the real engine
     * sends them as local audio.
     */
    public boolean pushExternalAudioFrame(byte[] data, int samples) {
        return channelId != null;
    }

    /**
     * Always hands back silence and reports success in this stub, whereas the real engine fills
     * the buffer with the remote audio to be played.
     */
    public boolean pullExternalAudioFrame(byte[] data, int samples) {
        java.util.Arrays.fill(data, (byte) 0);
        return true;
    }

    public boolean setMixedAudioFrameParameters(int sampleRate, int samples) {
        return true;
    }

    /**
     * The observer is never called in this stub, whereas the real engine feeds it recorded and
     * played audio frames.
     */
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        return 0;
    }

    /** An extra room: joining reports joined and the users the stand-in server lists there. */
    private final class StandInRoom implements IRtcRoom {
        private final String roomId;
        private IRtcRoomEventHandler roomHandler;

        StandInRoom(String roomId) {
            this.roomId = roomId;
        }

        @Override
        public void setRTCRoomEventHandler(IRtcRoomEventHandler handler) {
            roomHandler = handler;
        }

        @Override
        public void destroy() {
            roomHandler = null;
        }

        @Override
        public int joinRoom(String token, String info, String uid) {
            events.execute(() -> {
                IRtcRoomEventHandler h = roomHandler;
                if (h == null) {
                    return;
                }
                h.onJoinRoomSuccess(roomId, uid, 0);
                for (String remote : StandInRtc.remoteUsers(roomId, uid)) {
                    h.onUserJoined(remote, 0);
                    h.onFirstRemoteVideoFrame(remote, StandInRtc.FRAME_WIDTH, StandInRtc.FRAME_HEIGHT, 0);
                }
            });
            return 0;
        }

        @Override
        public void leaveRoom() {
            events.execute(() -> {
                IRtcRoomEventHandler h = roomHandler;
                if (h != null) {
                    h.onLeaveRoom(userId, new IRtcEngineEventHandler.RtcStats());
                }
            });
        }

        @Override
        public void setClientRole(int role) {
        }

        /**
         * Publishes nothing here, whereas in the real engine this makes the local streams
         * available to the room's other users.
         */
        @Override
        public void publish() {
        }

        @Override
        public void unpublish() {
        }

        @Override
        public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        }

        @Override
        public void setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        }

        @Override
        public void muteAllRemoteAudioStreams() {
        }

        @Override
        public void unmuteAllRemoteAudioStreams() {
        }

        @Override
        public void muteRemoteAudioStream(String uid) {
        }

        @Override
        public void unmuteRemoteAudioStream(String uid) {
        }

        @Override
        public void muteAllRemoteVideoStreams() {
        }

        @Override
        public void unmuteAllRemoteVideoStreams() {
        }

        @Override
        public void muteRemoteVideoStream(String uid) {
        }

        @Override
        public void unmuteRemoteVideoStream(String uid) {
        }

        @Override
        public void enableLiveTranscoding(LiveTranscoding transcoding) {
        }
    }
}
