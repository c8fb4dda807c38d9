/* Stand-in for the Oner RTC SDK's OnerReportObserver (ByteDance, not served): keeps the session's media state (own switches, each remote user's), reported with OnerReport's state records. */
package com.ss.video.rtc.oner.report;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.engine.StateEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnerReportObserver {

    /** One remote user's media state. */
    public static class UserState {
        public boolean joined;
        public boolean firstAudioFrame;
        public boolean firstVideoDecoded;
        public boolean firstVideoFrame;
        public boolean muteAudio;
        public boolean muteVideo;
        public boolean enableVideo = true;
        public boolean enableLocalVideo = true;
        public boolean enableAudio = true;
        public boolean enableLocalAudio = true;
    }

    private StateEnum state = StateEnum.IDLE;
    private String provider = "";
    private OnerDefines.ChannelProfile channelProfile;
    private OnerDefines.ClientRole clientRole;
    private boolean enableVideo = true;
    private boolean enableAudio = true;
    private boolean enableLocalVideo = true;
    private boolean enableLocalAudio = true;
    private boolean muteLocalVideo;
    private boolean muteLocalAudio;
    private float videoBitrate;
    private float audioBitrate;
    private final Map<String, UserState> users = new ConcurrentHashMap<>();

    public OnerReportObserver get() {
        return this;
    }

    private UserState user(String uid) {
        return users.computeIfAbsent(uid == null ? "" : uid, k -> new UserState());
    }

    private void record(String what, Object value) {
        OnerReport.reportState("oner_state", what, String.valueOf(value));
    }

    public void setState(StateEnum state) {
        this.state = state;
        record("state", state);
    }

    public StateEnum getState() {
        return state;
    }

    public void setProvider(String provider) {
        this.provider = provider;
        record("provider", provider);
    }

    public String getProvider() {
        return provider;
    }

    public void setChannelProfile(OnerDefines.ChannelProfile profile) {
        this.channelProfile = profile;
    }

    public void setClientRole(OnerDefines.ClientRole role) {
        this.clientRole = role;
        record("clientRole", role);
    }

    public OnerDefines.ClientRole getClientRole() {
        return clientRole;
    }

    public void enableVideo(boolean enable) {
        enableVideo = enable;
    }

    public void enableAudio(boolean enable) {
        enableAudio = enable;
    }

    public void enableLocalAudio(boolean enable) {
        enableLocalAudio = enable;
    }

    public void enableLocalVideo(boolean enable) {
        enableLocalVideo = enable;
    }

    public void muteLocalAudioStream(boolean mute) {
        muteLocalAudio = mute;
        record("muteLocalAudio", mute);
    }

    public void muteLocalVideoStream(boolean mute) {
        muteLocalVideo = mute;
        record("muteLocalVideo", mute);
    }

    public boolean isLocalAudioMuted() {
        return muteLocalAudio || !enableLocalAudio || !enableAudio;
    }

    public boolean isLocalVideoMuted() {
        return muteLocalVideo || !enableLocalVideo || !enableVideo;
    }

    public void setVideoBitrate(float kbps) {
        videoBitrate = kbps;
    }

    public void setAudioBitrate(float kbps) {
        audioBitrate = kbps;
    }

    public void onUserJoined(String uid) {
        user(uid).joined = true;
    }

    public void onUserOffline(String uid) {
        users.remove(uid == null ? "" : uid);
    }

    public void onFirstRemoteAudioFrame(String uid) {
        user(uid).firstAudioFrame = true;
    }

    public void onFirstRemoteVideoDecode(String uid) {
        user(uid).firstVideoDecoded = true;
    }

    public void onFirstRemoteVideoFrame(String uid) {
        user(uid).firstVideoFrame = true;
    }

    public void onUserMuteAudio(String uid, boolean mute) {
        user(uid).muteAudio = mute;
    }

    public void onUserMuteVideo(String uid, boolean mute) {
        user(uid).muteVideo = mute;
    }

    public void onUserEnableVideo(String uid, boolean enabled) {
        user(uid).enableVideo = enabled;
    }

    public void onUserEnableLocalVideo(String uid, boolean enabled) {
        user(uid).enableLocalVideo = enabled;
    }

    public void onUserEnableAudio(String uid, boolean enabled) {
        user(uid).enableAudio = enabled;
    }

    public void onUserEnableLocalAudio(String uid, boolean enabled) {
        user(uid).enableLocalAudio = enabled;
    }

    /** The state of a remote user seen in this session, or null. */
    public UserState getUserState(String uid) {
        return users.get(uid);
    }

    public void reset() {
        state = StateEnum.IDLE;
        users.clear();
        muteLocalAudio = false;
        muteLocalVideo = false;
        videoBitrate = 0;
        audioBitrate = 0;
    }
}
