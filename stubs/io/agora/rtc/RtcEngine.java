/*
 * Stand-in for Agora RTC SDK 3.x's RtcEngine (not served: Central has only 4.x under another
 * package). A device and server that are not rebuilt: no media flows. It lets the code run:
 * joining a channel reports joined; the users the stand-in server lists in that channel
 * (standin.StandInRtc) report joined, each with one blank frame to the renderer set for them;
 * muting or unmuting the local audio or video reports the publish state back. Settings are kept
 * and can be read back.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInRtc;

public class RtcEngine {

    private static RtcEngine sInstance;
    /** Accounts (string ids) and their int uids, shared by every engine of the process. */
    private static final Map<String, Integer> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> UIDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "agora-standin");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, IVideoSink> remoteRenderers = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> remoteFramed = new ConcurrentHashMap<>();
    private final List<Integer> remoteUsers = new ArrayList<>();
    private final Map<String, String> parameters = new ConcurrentHashMap<>();
    private IVideoSink localRenderer;
    private String channelId;
    private int localUid;
    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speakerphone = true;
    private boolean previewing;
    private VideoEncoderConfiguration encoderConfiguration;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("appId is empty");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(context, appId, handler);
        }
        return sInstance;
    }

    /** The engine made by create, or null. */
    public static synchronized RtcEngine getInstance() {
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.events.shutdown();
            sInstance = null;
        }
    }

    /**
     * A plain SurfaceView that nothing draws into, whereas Agora's renderer view shows the bound
     * user's video.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getSdkVersion() {
        // A fixed text here; Agora's returns the version of its loaded native library.
        return "3.1.2-standin";
    }

    static int uidOf(String account) {
        return ACCOUNTS.computeIfAbsent(account, k -> {
            int uid = NEXT_UID.incrementAndGet();
            UIDS.put(uid, k);
            return uid;
        });
    }

    // ---- channel ----

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null) {
            return -2;
        }
        int self = uid != 0 ? uid : NEXT_UID.incrementAndGet();
        if (!UIDS.containsKey(self)) {
            UIDS.put(self, String.valueOf(self));
            ACCOUNTS.put(String.valueOf(self), self);
        }
        return join(channelName, self);
    }

    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        if (channelName == null || userAccount == null) {
            return -2;
        }
        return join(channelName, uidOf(userAccount));
    }

    public int registerLocalUserAccount(String appId, String userAccount) {
        uidOf(userAccount);
        return 0;
    }

    private int join(String channelName, int self) {
        channelId = channelName;
        localUid = self;
        // Join success is reported at once with no token check, and each listed user joins with a
        // first audio frame and one blank video frame; Agora reports these as the server confirms
        // and media arrives.
        events.execute(() -> {
            handler.onJoinChannelSuccess(channelName, self, 0);
            handler.onConnectionStateChanged(3, 2);
            for (String account : StandInRtc.remoteUsers(channelName, UIDS.get(self))) {
                int uid = uidOf(account);
                synchronized (remoteUsers) {
                    if (remoteUsers.contains(uid)) {
                        continue;
                    }
                    remoteUsers.add(uid);
                }
                handler.onUserJoined(uid, 0);
                handler.onFirstRemoteAudioFrame(uid, 0);
                deliverBlankFrame(uid);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        String left = channelId;
        channelId = null;
        events.execute(() -> {
            synchronized (remoteUsers) {
                remoteUsers.clear();
            }
            remoteFramed.clear();
            if (left != null) {
                // The stats are all zeros, where Agora reports the call's duration, byte counts
                // and bitrates.
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public RtcChannel createRtcChannel(String channelId) {
        return new RtcChannel(channelId, this);
    }

    /** The users this engine reports in its channel. */
    public List<Integer> getRemoteUsers() {
        synchronized (remoteUsers) {
            return new ArrayList<>(remoteUsers);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public int getUserInfoByUid(int uid, UserInfo info) {
        String account = UIDS.get(uid);
        if (account == null) {
            return -2;
        }
        info.uid = uid;
        info.userAccount = account;
        return 0;
    }

    public int getUserInfoByUserAccount(String userAccount, UserInfo info) {
        if (userAccount == null) {
            return -2;
        }
        info.uid = uidOf(userAccount);
        info.userAccount = userAccount;
        return 0;
    }

    // ---- video ----

    public int setRemoteVideoRenderer(int uid, IVideoSink render) {
        if (render == null) {
            remoteRenderers.remove(uid);
            return 0;
        }
        remoteRenderers.put(uid, render);
        remoteFramed.remove(uid);
        boolean known;
        synchronized (remoteUsers) {
            known = remoteUsers.contains(uid);
        }
        if (known) {
            events.execute(() -> deliverBlankFrame(uid));
        }
        return 0;
    }

    public int setLocalVideoRenderer(IVideoSink render) {
        localRenderer = render;
        if (render != null) {
            render.onInitialize();
            // The sink is started but never given a frame, whereas Agora feeds it captured local
            // video.
            render.onStart();
        }
        return 0;
    }

    /** Runs on the event thread: one blank frame to uid's renderer (if any) and the first-frame events. */
    private void deliverBlankFrame(int uid) {
        int width = StandInRtc.FRAME_WIDTH;
        int height = StandInRtc.FRAME_HEIGHT;
        IVideoSink sink = remoteRenderers.get(uid);
        // Each renderer gets one blank frame, where Agora keeps passing decoded frames;
        // remoteFramed holds this to once per uid until a new renderer is set or the channel is
        // left.
        if (sink != null && remoteFramed.putIfAbsent(uid, Boolean.TRUE) == null) {
            sink.onInitialize();
            sink.onStart();
            byte[] frame = StandInRtc.blankI420(width, height);
            sink.consumeByteBufferFrame(ByteBuffer.wrap(frame), 1, width, height, 0, System.currentTimeMillis());
        }
        // These fire on every call, so setting a renderer for a known user repeats them, where
        // Agora fires them when that user's first frame arrives.
        handler.onFirstRemoteVideoDecoded(uid, width, height, 0);
        handler.onFirstRemoteVideoFrame(uid, width, height, 0);
    }

    public int setupLocalVideo(VideoCanvas local) {
        // Binds nothing, so the canvas view stays blank, where Agora renders that user's video
        // into it.
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int mode) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        reportVideoPublish();
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        reportVideoPublish();
        return 0;
    }

    private void reportVideoPublish() {
        String channel = channelId;
        boolean publishing = !localVideoMuted && localVideoEnabled;
        // Queued on every call, even with no change or no channel (channel is then null); Agora
        // reports only changes while joined. reportAudioPublish does the same.
        events.execute(() -> handler.onPublishVideoStateChanged(channel, publishing ? 1 : 3, publishing ? 3 : 1, 0));
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted || !localVideoEnabled;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return encoderConfiguration;
    }

    public int startPreview() {
        previewing = true;
        if (localRenderer != null) {
            IRtcEngineEventHandler h = handler;
            // No camera opens; the event is queued only with a local renderer set, and again on
            // each call, where Agora fires it for the first captured frame.
            events.execute(() -> h.onFirstLocalVideoFrame(StandInRtc.FRAME_WIDTH, StandInRtc.FRAME_HEIGHT, 0));
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        // The frame is dropped and the result only tells whether a channel is joined, whereas
        // Agora sends the frame on.
        return channelId != null;
    }

    // ---- audio ----

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        reportAudioPublish();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        reportAudioPublish();
        return 0;
    }

    private void reportAudioPublish() {
        String channel = channelId;
        boolean publishing = !localAudioMuted && localAudioEnabled;
        events.execute(() -> handler.onPublishAudioStateChanged(channel, publishing ? 1 : 3, publishing ? 3 : 1, 0));
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted || !localAudioEnabled;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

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

    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return 0;
    }

    public int setExternalAudioSink(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    public int pullPlaybackAudioFrame(byte[] data, int lengthInByte) {
        // Always silence, where Agora gives the mixed remote playback audio.
        java.util.Arrays.fill(data, (byte) 0);
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        // The observer is never called, where Agora hands it each recorded and played audio frame.
        return 0;
    }

    // ---- engine ----

    public int setChannelProfile(int profile) {
        channelProfile = profile;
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

    public int setParameters(String parameters) {
        this.parameters.put(String.valueOf(parameters), "");
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogWriter(ILogWriter writer) {
        return 0;
    }

    public int releaseLogWriter() {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        return 0;
    }

    public int setLocalPublishFallbackOption(int option) {
        return 0;
    }

    public int setRemoteSubscribeFallbackOption(int option) {
        return 0;
    }
}
