/* Stand-in for the Oner RTC SDK's OnerEngineInternalEventHandler (ByteDance, not served): the app's receiver of the engine's internal events. */
package com.ss.video.rtc.oner.handler;

public abstract class OnerEngineInternalEventHandler {
    public void onPeerConnectionICEMux(boolean isBestCandidatePair) {
    }
}
