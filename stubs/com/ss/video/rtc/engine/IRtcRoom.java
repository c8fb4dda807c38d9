/* Stand-in for ByteRTC SDK's IRtcRoom (ByteDance, not served): one extra room of the engine. */
package com.ss.video.rtc.engine;

import com.ss.video.rtc.engine.handler.IRtcRoomEventHandler;
import com.ss.video.rtc.engine.live.LiveTranscoding;

public interface IRtcRoom {
    void setRTCRoomEventHandler(IRtcRoomEventHandler handler);

    void destroy();

    int joinRoom(String token, String info, String uid);

    void leaveRoom();

    void setClientRole(int role);

    void publish();

    void unpublish();

    void setDefaultMuteAllRemoteAudioStreams(boolean mute);

    void setDefaultMuteAllRemoteVideoStreams(boolean mute);

    void muteAllRemoteAudioStreams();

    void unmuteAllRemoteAudioStreams();

    void muteRemoteAudioStream(String uid);

    void unmuteRemoteAudioStream(String uid);

    void muteAllRemoteVideoStreams();

    void unmuteAllRemoteVideoStreams();

    void muteRemoteVideoStream(String uid);

    void unmuteRemoteVideoStream(String uid);

    void enableLiveTranscoding(LiveTranscoding transcoding);
}
