/* Stand-in for the Oner RTC SDK's RtcRoom (ByteDance, not served): the room interface that eduengine.OnerRtcRoom implements. */
package com.ss.video.rtc.oner;

import com.ss.video.rtc.oner.video.OnerLiveTranscoding;

public interface RtcRoom {
    String channelId();

    int destroy();

    int joinChannel();

    int leaveChannel();

    int publish();

    int unpublish();

    int setClientRole(OnerDefines.ClientRole role);

    int setRemoteRenderMode(String uid, int mode);

    int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    int muteAllRemoteAudioStreams(boolean mute);

    int muteRemoteAudioStream(String uid, boolean mute);

    int muteAllRemoteVideoStreams(boolean mute);

    int muteRemoteVideoStream(String uid, boolean mute);

    int setRemoteVideoStreamType(String uid, int type);

    int setRemoteDefaultVideoStreamType(int type);

    int addPublishStreamUrl(String url, boolean transcodingEnabled);

    int removePublishStreamUrl(String url);

    int setLiveTranscoding(OnerLiveTranscoding transcoding);
}
