/*
 * Stand-in for Agora RTC SDK 3.x's RtcChannel (not served): a second channel of the engine. As
 * with the engine, joining reports joined and the users the stand-in server lists report joined.
 */
package io.agora.rtc;

import io.agora.rtc.models.ChannelMediaOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInRtc;

public class RtcChannel {
    private final String channelId;
    private final RtcEngine engine;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "agora-channel-standin");
        t.setDaemon(true);
        return t;
    });
    private IRtcChannelEventHandler handler;
    private boolean joined;
    private boolean publishing;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;

    RtcChannel(String channelId, RtcEngine engine) {
        this.channelId = channelId;
        this.engine = engine;
    }

    public String channelId() {
        return channelId;
    }

    public void setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        this.handler = handler;
    }

    public int joinChannelWithUserAccount(String token, String userAccount, ChannelMediaOptions options) {
        int self = RtcEngine.uidOf(userAccount);
        joined = true;
        events.execute(() -> {
            IRtcChannelEventHandler h = handler;
            if (h == null) {
                return;
            }
            // Reported at once with elapsed 0, and every listed user gets a first-frame event
            // though no frame exists; Agora sends these as the server and media report them.
            h.onJoinChannelSuccess(this, self, 0);
            for (String account : StandInRtc.remoteUsers(channelId, userAccount)) {
                int uid = RtcEngine.uidOf(account);
                h.onUserJoined(this, uid, 0);
                if (options == null || options.autoSubscribeVideo) {
                    h.onFirstRemoteVideoFrame(this, uid, StandInRtc.FRAME_WIDTH, StandInRtc.FRAME_HEIGHT, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        boolean was = joined;
        joined = false;
        events.execute(() -> {
            if (was && handler != null) {
                // All-zero stats, unlike Agora's figures for the call.
                handler.onLeaveChannel(this, new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public int destroy() {
        events.shutdown();
        return 0;
    }

    public int publish() {
        // Only the flag changes; nothing is sent, where Agora publishes the local streams in this
        // channel.
        publishing = true;
        return 0;
    }

    public int unpublish() {
        publishing = false;
        return 0;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public int setClientRole(int role) {
        int old = clientRole;
        clientRole = role;
        if (old != role && joined) {
            events.execute(() -> {
                if (handler != null) {
                    handler.onClientRoleChanged(this, old, role);
                }
            });
        }
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        return 0;
    }
}
