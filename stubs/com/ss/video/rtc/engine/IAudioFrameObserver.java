/* Stand-in for ByteRTC SDK's IAudioFrameObserver (ByteDance, not served): receives raw audio frames. */
package com.ss.video.rtc.engine;

import com.ss.video.rtc.engine.utils.ByteAudioFrame;

public interface IAudioFrameObserver {
    void onRecordAudioFrame(ByteAudioFrame frame);

    void onPlaybackAudioFrame(ByteAudioFrame frame);

    void onPlaybackAudioFrameBeforeMixing(String uid, ByteAudioFrame frame);

    void onMixedAudioFrame(ByteAudioFrame frame);
}
