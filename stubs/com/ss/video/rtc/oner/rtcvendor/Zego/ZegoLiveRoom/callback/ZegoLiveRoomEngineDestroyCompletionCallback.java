/* Stand-in for the Oner RTC SDK's Zego ZegoLiveRoomEngineDestroyCompletionCallback (ByteDance, not served): told when the Zego engine is gone. */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.callback;

public interface ZegoLiveRoomEngineDestroyCompletionCallback {
    void onDestroyCompletion();
}
