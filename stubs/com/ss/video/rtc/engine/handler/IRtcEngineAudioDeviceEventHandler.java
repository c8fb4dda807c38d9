/* Stand-in for ByteRTC SDK's handler.IRtcEngineAudioDeviceEventHandler (ByteDance, not served): audio device start/stop callbacks. */
package com.ss.video.rtc.engine.handler;

public abstract class IRtcEngineAudioDeviceEventHandler {
    public void onAudioDevicePlayoutStart() {}
    public void onAudioDevicePlayoutStop() {}
    public void onAudioDeviceRecordStart() {}
    public void onAudioDeviceRecordStop() {}
}
