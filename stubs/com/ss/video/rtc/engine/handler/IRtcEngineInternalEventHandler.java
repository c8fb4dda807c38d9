/* Stand-in for ByteRTC SDK's handler.IRtcEngineInternalEventHandler (ByteDance, not served): the engine's internal callbacks. */
package com.ss.video.rtc.engine.handler;

public abstract class IRtcEngineInternalEventHandler {
    public void onPeerConnectionICEMux(boolean isBestCandidatePair) {}
}
