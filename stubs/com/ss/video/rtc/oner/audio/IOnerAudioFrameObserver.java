/* Stand-in for the Oner RTC SDK's IOnerAudioFrameObserver (ByteDance, not served): receives raw audio frames. */
package com.ss.video.rtc.oner.audio;

public interface IOnerAudioFrameObserver {
    void onRecordAudioFrame(OnerAudioFrame frame);

    void onPlaybackAudioFrame(OnerAudioFrame frame);

    void onMixedAudioFrame(OnerAudioFrame frame);
}
